// Stand-in for androidx.fragment.app.DialogFragment: a fragment shown in its own Dialog.
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public class BaseDialogFragment extends BaseFragment
        implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public Dialog dialog;
    public int style;
    public int theme;
    public boolean called;
    public boolean dismissed;
    public boolean shownByMe;

    public void show(NavigationStack manager, String tag) {
        dismissed = false;
        shownByMe = true;
        FragmentOps ops = new FragmentOps(manager);
        ops.addOp(0, this, tag, 1);
        ops.commit(false);
    }

    public void dismiss() {
        dismissInternal(false, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            dialog.show();
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), theme);
    }

    public void setStyle(int style, int theme) {
        this.style = style;
        // Styles 2 and 3 get no panel theme here; DialogFragment first sets Theme_Panel for them,
        // then applies a nonzero theme.
        if (theme != 0) {
            this.theme = theme;
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!dismissed) {
            dismissInternal(true, true);
        }
    }

    /** Hides the dialog and removes this fragment from its manager. */
    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        shownByMe = false;
        if (dialog != null && !fromOnDismiss) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            // With its listener cleared, the fragment hears of the dismissal directly.
            onDismiss(dialog);
        }
        if (manager != null && added) {
            FragmentOps ops = new FragmentOps(manager);
            ops.remove(this);
            ops.commit(allowStateLoss);
        }
    }

    @Override
    void performCreateView(LayoutInflater inflater) {
        // No container: the view goes into the dialog.
        container = null;
        if (dismissed) {
            return;
        }
        dialog = onCreateDialog(null);
        // Style 3 is left out: DialogFragment also requests no title for it and makes its window
        // unfocusable and untouchable.
        if (style == 1 || style == 2) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);
        View view = onCreateView(LayoutInflater.from(dialog.getContext()), null, null);
        fragmentView = view;
        if (view != null) {
            dialog.setContentView(view);
            onViewCreated(view, null);
        }
    }

    @Override
    void performStop() {
        super.performStop();
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    void performDestroyView() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
        onDestroyView();
        fragmentView = null;
    }
}
