// Stand-in for appcompat's ActionMenuPresenter as the toolbar sees it: whether its overflow is open.
package unnamed;

public interface OverflowPresenter {
    boolean isOverflowShowing();
}
