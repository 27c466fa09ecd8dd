// Stand-in for appcompat's Toolbar: a bar with a title and a menu shown through ActionMenuPresenter (actions plus overflow).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import unnamed.ActionMenuPresenter;

public class Toolbar extends LinearLayout {
  public final TextView titleView;
  public MenuBuilder menu;
  public ActionMenuPresenter presenter;
  public ActionMenuView menuView;
  // The menu host the menu callbacks read.
  public final unnamed.MenuHost menuHostHelper = new unnamed.MenuHost();

  public Toolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    titleView = new TextView(context);
    addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
  }

  public void setTitle(CharSequence title) {
    titleView.setText(title);
  }

  /** The toolbar's menu; the first call sets up the presenter and its ActionMenuView. */
  public MenuBuilder getMenu() {
    if (menu == null) {
      presenter = new ActionMenuPresenter(getContext());
      menuView = (ActionMenuView) LayoutInflater.from(getContext())
          .inflate(com.opera.app.newslite.R.layout.abc_action_menu_layout, this, false);
      presenter.menuView = menuView;
      final ActionMenuPresenter shown = presenter;
      menuView.presenter = new unnamed.OverflowPresenter() {
        @Override
        public boolean isOverflowShowing() {
          return shown.isOverflowMenuShowing();
        }
      };
      menu = new MenuBuilder(getContext());
      menu.addMenuPresenter(presenter);
      addView(menuView);
    }
    return menu;
  }

  /** Shows the menu's current items: action buttons and, for the rest, the overflow button. */
  public void updateMenu() {
    getMenu();
    presenter.updateMenuView();
  }

  public boolean showOverflowMenu() {
    return presenter != null && presenter.showOverflowMenu();
  }

  public boolean hideOverflowMenu() {
    return presenter != null && presenter.hideOverflowMenu();
  }

  public boolean isOverflowMenuShowing() {
    return presenter != null && presenter.isOverflowMenuShowing();
  }
}
