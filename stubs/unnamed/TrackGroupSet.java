// Stand-in for ExoPlayer's TrackGroupArray: only used as a type.
package unnamed;

public final class TrackGroupSet {
}
