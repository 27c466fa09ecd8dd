// Stand-in for appcompat's MenuPresenter: turns a MenuBuilder into views (c/e keep the renamed collapse/expand names).
package androidx.appcompat.view.menu;

import android.content.Context;

import unnamed.PresenterCallback;

public interface MenuPresenter {
  void initForMenu(Context context, MenuBuilder menu);

  void updateMenuView();

  boolean flagActionItems();

  void setCallback(PresenterCallback callback);

  void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

  boolean onSubMenuSelected(SubMenuBuilder subMenu);

  boolean c(MenuItemImpl item);

  boolean e(MenuItemImpl item);
}
