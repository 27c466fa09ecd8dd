/*
 * Callback receiving a new enabled state and an animated flag in one call.
 */
package unnamed;

public interface StatusListener {
    public void onStatusChanged(boolean enabled, boolean animated);
}
