// Stand-in for appcompat's MenuBuilder: the items of a menu, split by its presenters into action and overflow items.
package androidx.appcompat.view.menu;

import android.content.Context;

import java.util.ArrayList;

public class MenuBuilder {
  public final Context context;
  public final ArrayList<MenuItemImpl> items = new ArrayList<>();
  public final ArrayList<MenuItemImpl> actionItems = new ArrayList<>();
  public final ArrayList<MenuItemImpl> nonActionItems = new ArrayList<>();
  public final ArrayList<MenuPresenter> presenters = new ArrayList<>();

  public MenuBuilder(Context context) {
    this.context = context;
  }

  public MenuItemImpl add(int groupId, int id, CharSequence title) {
    MenuItemImpl item = new MenuItemImpl(this, groupId, id, title);
    items.add(item);
    return item;
  }

  public SubMenuBuilder addSubMenu(int groupId, int id, CharSequence title) {
    MenuItemImpl item = add(groupId, id, title);
    item.subMenu = new SubMenuBuilder(context, this, item);
    return item.subMenu;
  }

  public void addMenuPresenter(MenuPresenter presenter) {
    presenters.add(presenter);
    presenter.initForMenu(context, this);
  }

  public ArrayList<MenuItemImpl> getVisibleItems() {
    ArrayList<MenuItemImpl> visible = new ArrayList<>();
    for (MenuItemImpl item : items) {
      if (item.isVisible()) visible.add(item);
    }
    return visible;
  }

  /** Lets the presenters flag the action items, then sorts the visible items into the two lists. */
  public void flagActionItems() {
    for (MenuPresenter presenter : presenters) {
      presenter.flagActionItems();
    }
    actionItems.clear();
    nonActionItems.clear();
    for (MenuItemImpl item : getVisibleItems()) {
      (item.isActionButton() ? actionItems : nonActionItems).add(item);
    }
  }

  public boolean hasVisibleItems() {
    return !getVisibleItems().isEmpty();
  }

  public int size() {
    return items.size();
  }

  public MenuItemImpl getItem(int index) {
    return items.get(index);
  }

  /** Runs an item: opens its submenu through a presenter, else calls its click listener. */
  public boolean performItemAction(MenuItemImpl item) {
    if (item.subMenu != null) {
      for (MenuPresenter presenter : presenters) {
        if (presenter.onSubMenuSelected(item.subMenu)) return true;
      }
      return false;
    }
    return item.clickListener != null && item.clickListener.onMenuItemClick(item);
  }

  /** The top menu: this one, or for a submenu its parent's root. */
  public MenuBuilder getRoot() {
    return this;
  }

  public void close(boolean allMenusAreClosing) {
    for (MenuPresenter presenter : presenters) {
      presenter.onCloseMenu(this, allMenusAreClosing);
    }
  }
}
