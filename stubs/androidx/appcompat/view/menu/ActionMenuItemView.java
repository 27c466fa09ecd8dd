// Stand-in for appcompat's ActionMenuItemView: the button of an action item in an ActionMenuView.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;

import unnamed.MenuItemView;
import unnamed.PopupCallback;

public class ActionMenuItemView extends TextView implements MenuItemView, View.OnClickListener {
  public MenuItemImpl itemData;
  public ActionMenuView itemInvoker;
  public PopupCallback popupCallback;

  public ActionMenuItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnClickListener(this);
  }

  @Override
  public void initialize(MenuItemImpl item) {
    itemData = item;
    // Shows the title only when there is no icon; the library also shows it beside the icon for
    // items flagged with text when there is room.
    setText(item.getIcon() == null ? item.getTitle() : null);
    setContentDescription(item.getTitle());
    setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
    setEnabled(item.isEnabled());
  }

  @Override
  public MenuItemImpl getItemData() {
    return itemData;
  }

  public void setItemInvoker(ActionMenuView invoker) {
    itemInvoker = invoker;
  }

  public void setPopupCallback(PopupCallback callback) {
    popupCallback = callback;
  }

  @Override
  public void onClick(View v) {
    if (itemInvoker != null && itemData != null) {
      itemInvoker.invokeItem(itemData);
    }
  }
}
