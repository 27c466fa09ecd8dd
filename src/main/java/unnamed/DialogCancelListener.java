/*
 * Forwards a dialog cancel to its DialogHost, passing the host's own dialog field rather than the
 * DialogInterface it received, and does nothing while that field is null.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener
{
    public final DialogHost owner;
    
    public DialogCancelListener(final DialogHost owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        final DialogHost owner = this.owner;
        final Dialog dialog = owner.dialog;
        if (dialog != null) {
            owner.onCancel(dialog);
        }
    }
}
