// Stand-in for appcompat's MenuPopupHelper: opens a menu's popup at an anchor view.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class MenuPopupHelper implements PopupWindow.OnDismissListener {
  public final Context context;
  public final MenuBuilder menu;
  public View anchorView;
  public MenuPopup popup;
  public boolean forceShowIcon;

  public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView) {
    this.context = context;
    this.menu = menu;
    this.anchorView = anchorView;
  }

  public MenuPopup getPopup() {
    return popup;
  }

  public boolean isShowing() {
    return popup != null && popup.isShowing();
  }

  /** The items the popup lists: the menu's visible items. */
  public java.util.List<MenuItemImpl> popupItems() {
    return menu.getVisibleItems();
  }

  /**
   * showTitle is ignored; the library's helper can show the menu's header title above the items.
   */
  public void showPopup(int x, int y, boolean useOffsets, boolean showTitle) {
    popup = new MenuPopup(menu, popupItems(), this);
    popup.setForceShowIcon(forceShowIcon);
    popup.show(anchorView, useOffsets ? x : 0, useOffsets ? y : 0);
  }

  @Override
  public void onDismiss() {
    popup = null;
  }
}
