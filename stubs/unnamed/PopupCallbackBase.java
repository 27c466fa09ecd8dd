// Stand-in for appcompat's ActionMenuItemView.PopupCallback: what an action button asks for its popup.
package unnamed;

public class PopupCallbackBase {
}
