// Stand-in for ExoPlayer's volume-changed event: the new volume handed to the listeners.
package unnamed;

public final class VolumeEvent {
    public final float volume;

    public VolumeEvent(float volume) {
        this.volume = volume;
    }
}
