// Stand-in for appcompat's MenuPopup: a dropdown listing a menu's items under an anchor view.
package androidx.appcompat.view.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

public class MenuPopup implements unnamed.ShowablePopup {
  public final MenuBuilder menu;
  public final PopupWindow window;
  public boolean forceShowIcon;

  /**
   * The rows are built once here from the given items, so later changes to the menu are not shown,
   * unlike the library's popups, which list the menu through an adapter.
   */
  public MenuPopup(MenuBuilder menu, List<MenuItemImpl> items, PopupWindow.OnDismissListener onDismiss) {
    this.menu = menu;
    LinearLayout list = new LinearLayout(menu.context);
    list.setOrientation(LinearLayout.VERTICAL);
    for (final MenuItemImpl item : items) {
      TextView row = new TextView(menu.context);
      row.setText(item.getTitle());
      row.setEnabled(item.isEnabled());
      if (forceShowIcon || item.getIcon() != null) {
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
      }
      row.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dismiss();
          menu.performItemAction(item);
        }
      });
      list.addView(row);
    }
    window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    window.setOnDismissListener(onDismiss);
  }

  public void setForceShowIcon(boolean force) {
    forceShowIcon = force;
  }

  public void show(View anchor, int x, int y) {
    window.showAsDropDown(anchor, x, y);
  }

  @Override
  public boolean isShowing() {
    return window.isShowing();
  }

  @Override
  public void dismiss() {
    window.dismiss();
  }
}
