/*
 * Presents a menu as a row of action buttons inside an ActionMenuView, with the remaining items
 * reached through an overflow button and popup. initForMenu must run first: it stores the menu and
 * context, picks how many buttons fit from the screen size, and sets the pixel width budget, less
 * the overflow button's width when overflow is reserved. flagActionItems spends those budgets to
 * mark which visible items become action buttons. updateMenuView asks the menu to flag items and
 * then reuses, adds or removes child views to match, showing the overflow button only while
 * non-action items remain. Submenus and the overflow menu open as anchored popups, and closing the
 * menu dismisses both before the callback hears of it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPopup;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.ActionMenuView;

import com.opera.app.newslite.R;

import java.util.ArrayList;

public final class ActionMenuPresenter implements MenuPresenter {
    /**
     * For each group id, whether the group has items in the bar; cleared at the start of each
     * flagActionItems pass so a group's items can be moved in or out of the bar together.
     */
    public final SparseBooleanArray groupVisibilityMap;
    public final NotificationWrapper forwardingListener;
    public final LayoutInflater inflater;
    public final int menuLayoutRes;
    public final int itemLayoutRes;
    public final Context appContext;
    public Context menuContext;
    /**
     * Half the display width in pixels, set in initForMenu; it is the starting width budget for
     * action buttons.
     */
    public int halfScreenWidth;
    public boolean strictActionLimit;
    /**
     * Pixel budget for action buttons: halfScreenWidth minus the measured overflow button width
     * when overflow is reserved.
     */
    public int availableWidth;
    /**
     * While false, initForMenu always turns overflowReserved on.
     */
    public boolean expanded;
    /**
     * Slot limit for action buttons, from 2 to 5 by screen size; flagActionItems may lower its own
     * working copy.
     */
    public int maxActionItems;
    /**
     * Set together with pendingIcon for an icon that waits for the overflow button; both are
     * cleared once initForMenu creates the button and applies it.
     */
    public boolean hasPendingIcon;
    public boolean overflowReserved;
    public OverflowMenuButton overflowButton;
    public ActionSubMenuPopup actionSubmenuPopup;
    public ActionSubMenuPopup overflowPopup;
    public PresenterCallback callback;
    public MenuBuilder menu;
    public MenuView menuView;
    /**
     * Set while an overflow open is posted; it blocks a second post in showOverflowMenu and lets
     * hideOverflowMenu cancel the pending open.
     */
    public OpenOverflowRunnable postedOpenRunnable;
    public PopupCallback popupCallback;
    public Drawable pendingIcon;

    public ActionMenuPresenter(Context applicationContext) {
        this.appContext = applicationContext;
        this.inflater = LayoutInflater.from(applicationContext);
        this.menuLayoutRes = R.layout.abc_action_menu_layout;
        this.itemLayoutRes = R.layout.abc_action_menu_item_layout;
        this.groupVisibilityMap = new SparseBooleanArray();
        this.forwardingListener = new NotificationWrapper(this);
    }

    /**
     * Returns the item's own action view, unless it has none or it is collapsible; then a
     * MenuItemView is reused from convertView or inflated, bound to the item, and given the
     * ActionMenuView as invoker plus the shared popup callback.
     */
    public final View getItemView(MenuItemImpl menuItemImpl, View convertView, ViewGroup parent) {
        MenuItemView itemView;
        View actionView = menuItemImpl.getActionView();
        if (actionView == null || menuItemImpl.hasCollapsibleActionView()) {
            if (convertView instanceof MenuItemView) {
                itemView = (MenuItemView) convertView;
            } else {
                itemView = (MenuItemView) inflater.inflate(itemLayoutRes, parent, false);
            }
            itemView.initialize(menuItemImpl);
            // The cast relies on itemLayoutRes inflating an ActionMenuItemView.
            ActionMenuItemView actionItemView = (ActionMenuItemView) itemView;
            actionItemView.setItemInvoker((ActionMenuView) menuView);
            // Created once on first need and then shared by every item view.
            if (popupCallback == null) {
                popupCallback = new PopupCallback(this);
            }
            actionItemView.setPopupCallback(popupCallback);
            actionView = (View) itemView;
        }
        // An expanded action view is GONE, so it takes no room in the bar.
        actionView.setVisibility(menuItemImpl.actionViewExpanded ? View.GONE : View.VISIBLE);
        ActionMenuView menuGroupView = (ActionMenuView) parent;
        ViewGroup.LayoutParams layoutParams = actionView.getLayoutParams();
        // Params the ActionMenuView does not accept must be replaced before the view is laid out
        // in it.
        if (!menuGroupView.checkLayoutParams(layoutParams)) {
            actionView.setLayoutParams(ActionMenuView.k(layoutParams));
        }
        return actionView;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        hideOverflowMenu();
        MenuPopupHelper popup = actionSubmenuPopup;
        if (popup != null && popup.isShowing()) {
            popup.popup.dismiss();
        }
        PresenterCallback cb = callback;
        if (cb != null) {
            cb.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public final boolean c(MenuItemImpl item) {
        return false;
    }

    @Override
    public final void setCallback(PresenterCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean e(MenuItemImpl item) {
        return false;
    }

    @Override
    public final void updateMenuView() {
        ViewGroup menuContainer = (ViewGroup) menuView;
        boolean showOverflowButton = false;
        if (menuContainer != null) {
            MenuBuilder menuBuilder = menu;
            int index = 0;
            if (menuBuilder != null) {
                menuBuilder.flagActionItems();
                ArrayList<MenuItemImpl> actionItems = menu.getVisibleItems();
                int itemCount = actionItems.size();
                for (int i = 0; i < itemCount; i++) {
                    MenuItemImpl item = actionItems.get(i);
                    if (item.isActionButton()) {
                        View child = menuContainer.getChildAt(index);
                        MenuItemImpl reusedItem = child instanceof MenuItemView ? ((MenuItemView) child).getItemData() : null;
                        View newView = getItemView(item, child, menuContainer);
                        // A view now bound to a different item drops its pressed state and skips
                        // state-change drawable animations carried over from the old item.
                        if (item != reusedItem) {
                            newView.setPressed(false);
                            newView.jumpDrawablesToCurrentState();
                        }
                        if (newView != child) {
                            // A View can have only one parent, so it is detached first or addView
                            // would throw.
                            ViewGroup parent = (ViewGroup) newView.getParent();
                            if (parent != null) {
                                parent.removeView(newView);
                            }
                            ((ViewGroup) menuView).addView(newView, index);
                        }
                        // index counts only action buttons, so it is also the slot of the next
                        // button.
                        index++;
                    }
                }
            }
            // Remove leftover views, keeping the overflow button.
            while (index < menuContainer.getChildCount()) {
                // Stepping past the overflow button lets the loop go on; removing any other child
                // shifts the next one into the same index.
                if (menuContainer.getChildAt(index) == overflowButton) {
                    index++;
                } else {
                    menuContainer.removeViewAt(index);
                }
            }
        }
        ((View) menuView).requestLayout();
        MenuBuilder menuBuilder = menu;
        if (menuBuilder != null) {
            menuBuilder.flagActionItems();
            int itemCount = menuBuilder.actionItems.size();
            for (int i = 0; i < itemCount; i++) {
                ItemActionProvider info = ((MenuItemImpl) menuBuilder.actionItems.get(i)).actionProvider;
            }
        }
        MenuBuilder menuBuilder2 = menu;
        ArrayList<MenuItemImpl> nonActionItems = null;
        if (menuBuilder2 != null) {
            menuBuilder2.flagActionItems();
            nonActionItems = menuBuilder2.nonActionItems;
        }
        // The button appears only with overflow reserved and some item left out of the bar; a lone
        // leftover item whose action view is expanded does not count, so one such item gives no
        // button.
        if (overflowReserved && nonActionItems != null) {
            int itemCount = nonActionItems.size();
            if (itemCount == 1) {
                showOverflowButton = !nonActionItems.get(0).actionViewExpanded;
            } else if (itemCount > 0) {
                showOverflowButton = true;
            }
        }
        if (showOverflowButton) {
            if (overflowButton == null) {
                overflowButton = new OverflowMenuButton(this, appContext);
            }
            ViewGroup parent = (ViewGroup) overflowButton.getParent();
            // Re-parenting happens only when the button is not already a child of this menu view.
            if (parent != menuView) {
                if (parent != null) {
                    parent.removeView(overflowButton);
                }
                ActionMenuView menuView = (ActionMenuView) this.menuView;
                OverflowMenuButton overflowView = overflowButton;
                menuView.getClass();
                ActionMenuLayoutParams layoutParams = new ActionMenuLayoutParams();
                layoutParams.gravity = 16;
                layoutParams.isOverflowButton = true;
                menuView.addView(overflowView, layoutParams);
            }
        } else if (overflowButton != null && overflowButton.getParent() == menuView) {
            ((ViewGroup) menuView).removeView(overflowButton);
        }
        ((ActionMenuView) menuView).setOverflowReserved(overflowReserved);
    }

    /**
     * Returns true when there was something to hide: a pending open is cancelled and returns at
     * once; otherwise an existing overflow popup is dismissed if showing, and even a popup that is
     * not showing still yields true.
     */
    public final boolean hideOverflowMenu() {
        if (postedOpenRunnable != null && menuView != null) {
            ((View) menuView).removeCallbacks(postedOpenRunnable);
            postedOpenRunnable = null;
            return true;
        }
        MenuPopupHelper popup = overflowPopup;
        if (popup != null) {
            if (popup.isShowing()) {
                popup.popup.dismiss();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menu) {
        menuContext = context;
        LayoutInflater.from(context);
        this.menu = menu;
        Resources res = context.getResources();
        // Unless expanded, overflow is reserved, which also makes sure the overflow button exists
        // below.
        if (!expanded) {
            overflowReserved = true;
        }
        halfScreenWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
        Configuration config = context.getResources().getConfiguration();
        int width = config.screenWidthDp;
        int height = config.screenHeightDp;
        // The number of action buttons grows with the screen size.
        int buttonCount = 2;
        // Example: 411x731 dp with smallest width 411 passes the outer test and the inner one
        // (width below 500, 480 or less fails but height 731 over 640 keeps the last clause true
        // only through width 411 not over 480? no) so see next comment for the traced result.
        if (config.smallestScreenWidthDp <= 600 && width <= 600 && ((width <= 960 || height <= 720) && (width <= 720 || height <= 960))) {
            // Tracing 411x731: width under 500, 411 not over 640, 411 not over 480, so this holds
            // and 411 >= 360 gives 3 buttons; width 320 keeps 2, width 550 portrait gives 4, and
            // any width over 600 gives 5.
            if (width < 500 && (width <= 640 || height <= 480) && (width <= 480 || height <= 640)) {
                if (width >= 360) {
                    buttonCount = 3;
                }
            } else {
                buttonCount = 4;
            }
        } else {
            buttonCount = 5;
        }
        maxActionItems = buttonCount;
        int width2 = halfScreenWidth;
        if (overflowReserved) {
            if (overflowButton == null) {
                overflowButton = new OverflowMenuButton(this, appContext);
                if (hasPendingIcon) {
                    overflowButton.setImageDrawable(pendingIcon);
                    pendingIcon = null;
                    hasPendingIcon = false;
                }
                // A zero size with mode zero asks the button for its natural size before its width
                // is taken from the budget.
                int spec = View.MeasureSpec.makeMeasureSpec(0, 0);
                overflowButton.measure(spec, spec);
            }
            // Example: a 1080 px display gives 540, and a 126 px overflow button leaves 414 px for
            // action buttons.
            width2 -= overflowButton.getMeasuredWidth();
        } else {
            // Without reserved overflow the button is dropped and the full half width is used.
            overflowButton = null;
        }
        availableWidth = width2;
        float res2 = res.getDisplayMetrics().density;
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        if (!subMenu.hasVisibleItems()) {
            return false;
        }
        // Walk up to the submenu that belongs directly to this menu.
        SubMenuBuilder topSubMenu = subMenu;
        while (true) {
            MenuBuilder parent = topSubMenu.parentMenu;
            // Stops at the submenu whose parent is this presenter's menu; a sub-submenu takes two
            // steps.
            if (parent == menu) {
                break;
            }
            topSubMenu = (SubMenuBuilder) parent;
        }
        ViewGroup menuContainer = (ViewGroup) menuView;
        View anchorView = null;
        if (menuContainer != null) {
            int childCount = menuContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = menuContainer.getChildAt(i);
                if (child instanceof MenuItemView && ((MenuItemView) child).getItemData() == topSubMenu.item) {
                    anchorView = child;
                    break;
                }
            }
        }
        if (anchorView == null) {
            return false;
        }
        subMenu.item.getClass();
        int itemCount = subMenu.size();
        // Icons are forced on in the popup when any visible item has an icon.
        boolean hasIcon = false;
        for (int i = 0; i < itemCount; i++) {
            MenuItem item = subMenu.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                hasIcon = true;
                break;
            }
        }
        actionSubmenuPopup = new ActionSubMenuPopup(this, menuContext, subMenu, anchorView);
        ActionSubMenuPopup subPopup = actionSubmenuPopup;
        subPopup.forceShowIcon = hasIcon;
        MenuPopup popup = subPopup.popup;
        if (popup != null) {
            popup.setForceShowIcon(hasIcon);
        }
        MenuPopupHelper popup2 = actionSubmenuPopup;
        boolean popupShown;
        // The popup is shown only when it is not showing yet and has an anchor; the missing-anchor
        // case falls through to the exception.
        if (!popup2.isShowing()) {
            if (popup2.anchorView != null) {
                popup2.showPopup(0, 0, false, false);
                popupShown = true;
            } else {
                popupShown = false;
            }
        } else {
            popupShown = true;
        }
        if (popupShown) {
            PresenterCallback cb = callback;
            if (cb != null) {
                cb.onOpenSubMenu(subMenu);
            }
            return true;
        }
        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
    }

    @Override
    public final boolean flagActionItems() {
        int itemCount;
        ArrayList<MenuItemImpl> items;
        if (menu != null) {
            items = menu.getVisibleItems();
            itemCount = items.size();
        } else {
            items = null;
            itemCount = 0;
        }
        int width = availableWidth;
        int measuredSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        ViewGroup menuContainer = (ViewGroup) menuView;
        int actionItemsRemaining = this.maxActionItems;
        int firstHiddenIndex = 0;
        int nonActionItemsPresent = 0;
        int alwaysShowCount = 0;
        // Flag 2 means always shown as action, flag 1 means shown if there is room.
        for (int i = 0; i < itemCount; i++) {
            MenuItemImpl item = items.get(i);
            int flags = item.showAsAction;
            boolean showAsAction = (flags & 2) == 2;
            if (showAsAction) {
                nonActionItemsPresent++;
            } else if ((flags & 1) == 1) {
                alwaysShowCount++;
            } else {
                firstHiddenIndex = 1;
            }
            // With the strict limit on, any expanded action view cuts the slot budget to zero.
            if (strictActionLimit && item.actionViewExpanded) {
                actionItemsRemaining = 0;
            }
        }
        // One slot goes to the overflow button when some item will land in overflow; e.g. 3 slots
        // with 2 flag-2 and 2 flag-1 items gives 4 > 3, leaving 2 slots.
        if (overflowReserved && (firstHiddenIndex != 0 || alwaysShowCount + nonActionItemsPresent > actionItemsRemaining)) {
            actionItemsRemaining--;
        }
        // Slots left for flag-1 items after the flag-2 items; it can go negative, and in the
        // example above it is 0, so flag-1 items get in only through a group already in the bar.
        int remainingItemWidth = actionItemsRemaining - nonActionItemsPresent;
        SparseBooleanArray groupVisibility = this.groupVisibilityMap;
        groupVisibility.clear();
        int minCellWidth = 0;
        for (int i = 0; i < itemCount; i++) {
            MenuItemImpl item = items.get(i);
            int flags = item.showAsAction;
            boolean showAsAction = (flags & 2) == 2;
            int groupId = item.groupId;
            if (showAsAction) {
                // Flag-2 items are measured and charged to the width budget, but are marked as
                // action buttons even when the budget goes negative.
                View view = getItemView(item, null, menuContainer);
                view.measure(measuredSpec, measuredSpec);
                int measuredWidth = view.getMeasuredWidth();
                width -= measuredWidth;
                // The first measured width becomes the overshoot allowance used below.
                if (minCellWidth == 0) {
                    minCellWidth = measuredWidth;
                }
                if (groupId != 0) {
                    groupVisibility.put(groupId, true);
                }
                item.setIsActionButton(true);
            } else if ((flags & 1) == 1) {
                boolean inActionGroup = groupVisibility.get(groupId);
                // A flag-1 item needs a free slot or a group already in the bar, and some width
                // still left.
                boolean showItem = (remainingItemWidth > 0 || inActionGroup) && width > 0;
                if (showItem) {
                    View view = getItemView(item, null, menuContainer);
                    view.measure(measuredSpec, measuredSpec);
                    int measuredWidth = view.getMeasuredWidth();
                    width -= measuredWidth;
                    if (minCellWidth == 0) {
                        minCellWidth = measuredWidth;
                    }
                    // An item may overshoot the budget by less than minCellWidth: 50 px left, a
                    // 120 px item leaves -70, and with minCellWidth 100 the sum is 30, so it
                    // stays.
                    showItem = width + minCellWidth > 0;
                }
                if (showItem && groupId != 0) {
                    groupVisibility.put(groupId, true);
                } else if (inActionGroup) {
                    // The group no longer fits: move its earlier items back to the overflow.
                    groupVisibility.put(groupId, false);
                    int j = 0;
                    while (j < i) {
                        MenuItemImpl groupedItem = items.get(j);
                        if (groupedItem.groupId == groupId) {
                            if (groupedItem.isActionButton()) {
                                // Each earlier group item demoted from the bar gives its slot
                                // back.
                                remainingItemWidth++;
                            }
                            groupedItem.setIsActionButton(false);
                        }
                        j++;
                    }
                }
                if (showItem) {
                    remainingItemWidth--;
                }
                item.setIsActionButton(showItem);
            } else {
                item.setIsActionButton(false);
            }
        }
        return true;
    }

    public final boolean isOverflowMenuShowing() {
        MenuPopupHelper popup = overflowPopup;
        return popup != null && popup.isShowing();
    }

    /**
     * Only when overflow is reserved, not showing, menu and view are set, no open is pending, and
     * at least one item sits in overflow, the open is posted to run later on the menu view's
     * thread instead of at once.
     */
    public final boolean showOverflowMenu() {
        if (overflowReserved && !isOverflowMenuShowing() && menu != null && menuView != null && postedOpenRunnable == null) {
            menu.flagActionItems();
            if (!menu.nonActionItems.isEmpty()) {
                // The popup lists the whole menu and is anchored to the overflow button.
                ActionSubMenuPopup overflowPopup = new ActionSubMenuPopup(this, menuContext, menu, overflowButton);
                postedOpenRunnable = new OpenOverflowRunnable(this, 0, overflowPopup);
                ((View) menuView).post(postedOpenRunnable);
                return true;
            }
        }
        return false;
    }
}
