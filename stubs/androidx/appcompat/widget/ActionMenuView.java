// Stand-in for appcompat's ActionMenuView: the row of action buttons (and the overflow button) of a toolbar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;

import unnamed.ActionMenuLayoutParams;

public class ActionMenuView extends LinearLayout implements MenuView {
  public boolean overflowReserved;
  // The fields the menu callbacks read: the item click listener, the menu callback and the presenter.
  public unnamed.ItemClickListener onMenuItemClickListener;
  public unnamed.MenuCallback menuBuilderCallback;
  public unnamed.OverflowPresenter presenter;

  public ActionMenuView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
  }

  @Override
  public boolean checkLayoutParams(ViewGroup.LayoutParams params) {
    return params instanceof ActionMenuLayoutParams;
  }

  /** Converts any layout params into the ones this view takes (the real class's generateLayoutParams). */
  public static ActionMenuLayoutParams k(ViewGroup.LayoutParams params) {
    ActionMenuLayoutParams result = new ActionMenuLayoutParams();
    if (params != null) {
      result.width = params.width;
      result.height = params.height;
      if (params instanceof LinearLayout.LayoutParams) {
        result.gravity = ((LinearLayout.LayoutParams) params).gravity;
      }
    }
    return result;
  }

  @Override
  protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
    return new ActionMenuLayoutParams();
  }

  public void setOverflowReserved(boolean reserved) {
    overflowReserved = reserved;
  }

  /** Runs a tapped action item through its menu. */
  public boolean invokeItem(MenuItemImpl item) {
    return item.menu.performItemAction(item);
  }
}
