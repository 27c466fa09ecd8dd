package unnamed;

/** Sorted code point ranges: starts[i]..ends[i], inclusive. */
public final class RangeTable {
    public final Object starts;
    public final Object ends;

    public RangeTable(int[] starts, int[] ends) {
        this.starts = starts;
        this.ends = ends;
    }
}
