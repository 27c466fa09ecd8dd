/*
 * Dialog click listener whose kind decides what any button does. Kind 0 shares the stored text
 * through a system chooser. Any other kind dismisses the dialog and passes the stored request's
 * permission and request code to l2.d together with the host MainActivity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.opera.app.newslite.MainActivity;

public final class ClickActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    /**
     * Sets kind 0, so clicks share secondary as plain text, using primary's context to start the
     * chooser.
     */
    public ClickActionListener(ShareHelper primary, String secondary) {
        this.kind = 0;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.kind;
        Object obj = this.secondary;
        Object obj1 = this.primary;
        switch (i) {
            case 0:
                ShareHelper shareHelper = (ShareHelper) obj1;
                String s = (String) obj;
                shareHelper.getClass();
                ConfigManager configManager = AdSession2.INSTANCE.configManager;
                // Builds a SEND intent of type text/plain carrying the string as EXTRA_TEXT and
                // wraps it in a chooser titled Share via.
                Intent intent = Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", s), "Share via");
                ConfigManager.startActivity(shareHelper.context, intent);
                break;

            default:
                dialog.dismiss();
                PermissionUtils permissionUtils = (PermissionUtils) obj;
                PermissionRequest request = (PermissionRequest) obj1;
                String s1 = request.permission;
                l2.d(((MainActivity) permissionUtils.host.activity), new String[]{s1}, request.requestCode);
                break;
        }
    }
}
