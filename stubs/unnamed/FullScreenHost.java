// Stand-in for androidx.appcompat's WindowDecorActionBar: an action bar that is shown or hidden (update) without a view here.
package unnamed;

public class FullScreenHost extends AnimatorBase {
    // Show/hide animation enabled.
    public boolean enabled;
    public HostCallback hostCallback;
    // True while hidden by a caller (hide() was called).
    public boolean pending;
    public boolean shown = true;

    public void update(boolean animate) {
        shown = !pending;
    }
}
