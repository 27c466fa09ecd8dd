// Stand-in for appcompat's ShowableListMenu: a popup that can tell whether it shows, and close.
package unnamed;

public interface ShowablePopup {
    boolean isShowing();

    void dismiss();
}
