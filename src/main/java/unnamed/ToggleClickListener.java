/*
 * Click handler for a dark-mode confirm dialog. It records a "light" dismissal, selects the light
 * view, deselects the dark view, disables the auto view, and then posts a delayed task for the
 * dialog.
 */
package unnamed;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
  public final DarkModeConfirmDialog fragment;
  public final View lightView;
  public final View darkView;
  public final View autoView;

  public ToggleClickListener(DarkModeConfirmDialog fragment, View lightView, View darkView, View autoView) {
    this.fragment = fragment;
    this.lightView = lightView;
    this.darkView = darkView;
    this.autoView = autoView;
  }

  @Override
  public final void onClick(View view) {
    // Value is read but not used.
    boolean dialogShowing = DarkModeConfirmDialog.dialogShowing;
    fragment.recordDismissal("light");

    lightView.setSelected(true);
    darkView.setSelected(false);
    autoView.setEnabled(false);

    // The task is posted instead of run directly, so it runs 300 ms after the view states above
    // have changed.
    MainThread2.postDelayed(new DelayedTask(6, fragment), 300L);
  }
}
