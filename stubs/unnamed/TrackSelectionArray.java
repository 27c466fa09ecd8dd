// Stand-in for ExoPlayer's track selection (ExoTrackSelection): only used as a type.
package unnamed;

public interface TrackSelectionArray {
}
