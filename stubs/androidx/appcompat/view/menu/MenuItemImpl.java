// Stand-in for appcompat's MenuItemImpl: one menu item (e() keeps the renamed hasCollapsibleActionView).
package androidx.appcompat.view.menu;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import unnamed.ItemActionProvider;

public class MenuItemImpl implements MenuItem {
  public final MenuBuilder menu;
  public final int groupId;
  public final int id;
  public CharSequence title;
  public Drawable icon;
  public Intent intent;
  public View actionView;
  public boolean actionViewExpanded;
  public boolean actionButton;
  public int showAsAction;
  public boolean visible = true;
  public boolean enabled = true;
  public boolean checkable;
  public boolean checked;
  public ItemActionProvider actionProvider;
  public SubMenuBuilder subMenu;
  public OnMenuItemClickListener clickListener;
  public OnActionExpandListener expandListener;

  public MenuItemImpl(MenuBuilder menu, int groupId, int id, CharSequence title) {
    this.menu = menu;
    this.groupId = groupId;
    this.id = id;
    this.title = title;
  }

  public boolean isActionButton() { return actionButton; }
  public void setIsActionButton(boolean isActionButton) { actionButton = isActionButton; }
  /** True when the action view collapses into the item (showAsAction bit 8). */
  public boolean hasCollapsibleActionView() { return (showAsAction & 8) != 0 && actionView != null; }

  @Override public int getItemId() { return id; }
  @Override public int getGroupId() { return groupId; }
  /**
   * Always 0; the library's item returns the order it was added with.
   */
  @Override public int getOrder() { return 0; }
  @Override public MenuItem setTitle(CharSequence t) { title = t; return this; }
  @Override public MenuItem setTitle(int res) { title = menu.context.getText(res); return this; }
  @Override public CharSequence getTitle() { return title; }
  /**
   * Ignored, so getTitleCondensed always returns the full title; the library keeps a separate
   * condensed title.
   */
  @Override public MenuItem setTitleCondensed(CharSequence t) { return this; }
  @Override public CharSequence getTitleCondensed() { return title; }
  @Override public MenuItem setIcon(Drawable d) { icon = d; return this; }
  @Override public MenuItem setIcon(int res) { icon = menu.context.getDrawable(res); return this; }
  @Override public Drawable getIcon() { return icon; }
  @Override public MenuItem setIntent(Intent i) { intent = i; return this; }
  @Override public Intent getIntent() { return intent; }
  @Override public MenuItem setShortcut(char n, char a) { return this; }
  @Override public MenuItem setNumericShortcut(char n) { return this; }
  @Override public char getNumericShortcut() { return 0; }
  @Override public MenuItem setAlphabeticShortcut(char a) { return this; }
  @Override public char getAlphabeticShortcut() { return 0; }
  @Override public MenuItem setCheckable(boolean b) { checkable = b; return this; }
  @Override public boolean isCheckable() { return checkable; }
  @Override public MenuItem setChecked(boolean b) { checked = b; return this; }
  @Override public boolean isChecked() { return checked; }
  @Override public MenuItem setVisible(boolean b) { visible = b; return this; }
  @Override public boolean isVisible() { return visible; }
  @Override public MenuItem setEnabled(boolean b) { enabled = b; return this; }
  @Override public boolean isEnabled() { return enabled; }
  @Override public boolean hasSubMenu() { return subMenu != null; }
  // The stand-in's submenu is a SubMenuBuilder (field subMenu), not a platform SubMenu.
  @Override public SubMenu getSubMenu() { return null; }
  @Override public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener l) { clickListener = l; return this; }
  @Override public ContextMenu.ContextMenuInfo getMenuInfo() { return null; }
  /**
   * Stores any flags; the library's item throws IllegalArgumentException when the never, ifRoom
   * and always choices are combined.
   */
  @Override public void setShowAsAction(int flags) { showAsAction = flags; }
  @Override public MenuItem setShowAsActionFlags(int flags) { showAsAction = flags; return this; }
  @Override public MenuItem setActionView(View v) { actionView = v; return this; }
  @Override public MenuItem setActionView(int res) { return this; }
  @Override public View getActionView() { return actionView; }
  @Override public MenuItem setActionProvider(ActionProvider p) { return this; }
  @Override public ActionProvider getActionProvider() { return null; }
  /**
   * Expands without needing the collapse flag and ignores the listener's return value, which in
   * the library can refuse the expansion.
   */
  @Override public boolean expandActionView() {
    if (actionView == null || actionViewExpanded) return false;
    actionViewExpanded = true;
    if (expandListener != null) expandListener.onMenuItemActionExpand(this);
    return true;
  }
  @Override public boolean collapseActionView() {
    if (!actionViewExpanded) return false;
    actionViewExpanded = false;
    if (expandListener != null) expandListener.onMenuItemActionCollapse(this);
    return true;
  }
  @Override public boolean isActionViewExpanded() { return actionViewExpanded; }
  @Override public MenuItem setOnActionExpandListener(OnActionExpandListener l) { expandListener = l; return this; }
}
