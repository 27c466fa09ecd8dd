package unnamed;

import android.content.pm.PackageManager;

/** Whether the app holds a runtime permission. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean hasPermission(String permission) {
        return AppServices.appContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
