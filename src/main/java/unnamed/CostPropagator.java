package unnamed;

public final class CostPropagator extends TrackSelection {
    public final Policy policy;

    @Override // unnamed.TrackSelection
    public final void setPlaybackSpeed(float speed) {
    }

    public CostPropagator(TrackSet trackSet, int[] indices, Policy policy) {
        super(trackSet, indices);
        this.policy = policy;
    }

    @Override // unnamed.TrackSelection
    public final void onEnabled() {
    }

    // Stores each row's selected cost in slot 1 of the column and the column total in slot 0.
    public static void accumulateCosts(long[][][] table, int column, long[][] costs, int[] selected) {
        long total = 0;
        for (int row = 0; row < table.length; row++) {
            // Each selected[row] must index into costs[row]. costs and selected need at least as
            // many rows as table.
            table[row][column][1] = costs[row][selected[row]];
            total += table[row][column][1];
        }
        for (int row = 0; row < table.length; row++) {
            // Every row gets the same total. For example, selected costs 3 and 5 put 3 and 5 in
            // slot 1 and 8 in both slot 0 entries. Overflow wraps silently.
            table[row][column][0] = total;
        }
    }
}
