package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.DataOutputStream;
import java.io.IOException;

/** Opens a screen of the app, named by its UI id. */
public final class ShowUiAction extends StreamUtil {
    public static final String EXTRA_UI_ID = "com.opera.android.extra.SHOW_UI_ID";

    public final int uiId;

    public ShowUiAction(Bundle bundle) {
        super(bundle);
        this.uiId = bundle.getInt(EXTRA_UI_ID);
    }

    @Override
    public Intent createIntent(Context context) {
        return buildIntent(context, "com.opera.android.action.SHOW_UI");
    }

    /**
     * Hands the click to the news bar notification that carried this action (its extras), which
     * opens the screen; false for any other notification.
     */
    @Override
    public boolean performAction() {
        if (extras == null) {
            return false;
        }
        Context context = AppServices.appContext;
        PushNotification notification;
        try {
            notification = new PendingNotificationStore(context, 12).parse(context, extras, false);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (!(notification instanceof NewsBarNotification)) {
            return false;
        }
        ((NewsBarNotification) notification).onAction(this);
        return true;
    }

    @Override
    public ActionType getType() {
        return ActionType.SHOW_UI;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putInt(EXTRA_UI_ID, uiId);
        return bundle;
    }

    /** Read back by FileBackedNotificationStore: version 1, creation time, version 0, the id. */
    @Override
    public void write(DataOutputStream output) throws IOException {
        super.write(output);
        output.writeInt(0);
        output.writeInt(uiId);
    }
}
