/*
 * Shows a dark-mode confirmation dialog with a no button and an ok button. Each start stores in
 * shared preferences that the dialog has been shown. Each fragment instance logs one impression
 * and at most one close event. The no button runs a toggle listener that also gets the dialog's
 * root view, and the ok button runs dialog action 4. A close is logged as "cancel" when the dialog
 * is cancelled, or as "dismiss" when it is dismissed after a logged impression with no close
 * logged yet.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.app.newslite.R;

public class DarkModeConfirmDialog extends BaseDialogFragment {
    /**
     * Only reset to false here, in onDismiss.
     */
    public static boolean dialogShowing;
    /**
     * Guards recordDismissal so only the first close reason reaches the logger.
     */
    public boolean dismissLogged;
    /**
     * Set once the shown event is logged, so a later start does not log it again.
     */
    public boolean impressionLogged;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(2, R.style.OperaDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.dark_mode_confirm_dialog, viewGroup, false);
        View noButton = view.findViewById(R.id.no_button);
        View okButton = view.findViewById(R.id.ok_button);
        ToggleClickListener toggleClickListener = new ToggleClickListener(this, noButton, okButton, view);
        noButton.setOnClickListener(new ClickListenerWrapper(toggleClickListener));
        okButton.setSelected(true);
        DialogAction confirmAction = new DialogAction(4, this);
        okButton.setOnClickListener(new ClickListenerWrapper(confirmAction));
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        PrefStore storeKind = PrefStore.SYSTEM_UTILS;
        // Written on every start, before the impression check, so the flag is stored even when the
        // impression was already logged.
        AppServices.appContext.getSharedPreferences(storeKind.storeId, 0).edit().putBoolean("dark_mode_confirm_dialog_shown", true).apply();
        if (!this.impressionLogged) {
            this.impressionLogged = true;
            DialogEventLogger.reportShown(DialogKind.DARK_MODE_CONFIRM_DIALOG, null);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // A touch outside cancels the dialog, which reaches onCancel and logs "cancel".
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Logs the close reason once per instance; later calls do nothing.
     */
    public final void recordDismissal(String str) {
        if (!this.dismissLogged) {
            this.dismissLogged = true;
            DialogEventLogger.reportClosed(DialogKind.DARK_MODE_CONFIRM_DIALOG, str);
        }
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        recordDismissal("cancel");
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        dialogShowing = false;
        // Skips the fallback log when a cancel was already logged, or when no impression was
        // logged, so a dialog that never started reports no close.
        if (this.impressionLogged && !this.dismissLogged) {
            recordDismissal("dismiss");
        }
    }
}
