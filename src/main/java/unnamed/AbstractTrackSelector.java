/*
 * Empty abstract base implementing TrackSelectorContract with no members of its own.
 */
package unnamed;

public abstract class AbstractTrackSelector implements TrackSelectorContract {
}
