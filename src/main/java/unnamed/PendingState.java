/*
 * Mutable holder of a dirty flag, a count, two TrackSelectionQueue instances and a timestamp.
 */
package unnamed;

public final class PendingState {
  public boolean dirty;
  public int count;
  public TrackSelectionQueue current = new TrackSelectionQueue();
  public TrackSelectionQueue next = new TrackSelectionQueue();
  public long timestamp = -9223372036854775807L;

}
