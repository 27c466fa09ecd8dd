package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Headless fragment of the main screen for news push: on its first start on API 33 and later it
 * asks once for the notification permission, and a grant updates the news bar.
 */
public final class NewsPushController extends BaseFragment {
    static final String ASKED = "notification_permission_asked";

    @Override
    public void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT < 33) {
            return;
        }
        Context context = getHostContext();
        SharedPreferences prefs = context.getSharedPreferences(PrefStore.PERMISSIONS.storeId, 0);
        if (prefs.getBoolean(ASKED, false)) {
            return;
        }
        prefs.edit().putBoolean(ASKED, true).apply();
        PermissionManager manager = (PermissionManager) AppServices.lazyPreferences.get();
        manager.request("android.permission.POST_NOTIFICATIONS", (permission, granted) -> {
            if (granted) {
                NewsBarManager.getInstance().updateNotificationBar(AppServices.appContext, false);
            }
        });
    }
}
