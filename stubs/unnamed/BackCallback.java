// Stand-in for androidx.activity.OnBackPressedCallback: a back handler that can be turned on and off.
package unnamed;

public abstract class BackCallback {
    public boolean enabled;

    public BackCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();
}
