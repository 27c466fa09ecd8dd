/*
 * Reports whether a Context uses Android's device-protected storage area.
 */
package unnamed;

import android.content.Context;

public abstract class DeviceStorageUtil {
    public static boolean isDeviceProtectedStorage(Context context) {
        return context.isDeviceProtectedStorage();
    }
}
