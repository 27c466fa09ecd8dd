// Stand-in for appcompat's SubMenuBuilder: the menu of one item of a parent menu.
package androidx.appcompat.view.menu;

import android.content.Context;

public class SubMenuBuilder extends MenuBuilder {
  public final MenuBuilder parentMenu;
  public final MenuItemImpl item;

  public SubMenuBuilder(Context context, MenuBuilder parentMenu, MenuItemImpl item) {
    super(context);
    this.parentMenu = parentMenu;
    this.item = item;
    presenters.addAll(parentMenu.presenters);
  }

  @Override
  public MenuBuilder getRoot() {
    return parentMenu.getRoot();
  }
}
