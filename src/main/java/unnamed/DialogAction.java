package unnamed;

import android.view.View;

/** Click actions of the dark-mode dialog; kind 4 (the preselected ok button) keeps dark mode. */
public final class DialogAction implements View.OnClickListener {
    public final int kind;
    public final DarkModeConfirmDialog dialog;

    public DialogAction(int kind, DarkModeConfirmDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (kind == 4) {
            dialog.recordDismissal("dark");
            dialog.dismissInternal(false, false);
        }
    }
}
