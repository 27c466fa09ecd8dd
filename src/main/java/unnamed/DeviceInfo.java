/*
 * Gives the app's version name and the device's Android id as suppliers. Each get() looks the
 * value up again through AppContextHolder.context, which must be set by then.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.function.Supplier;

/** Facts about the app install and device that the backend uploads carry. */
public final class DeviceInfo {
    public static final Supplier<String> appVersion = () -> {
        PackageInfo info = getPackageInfo(AppContextHolder.context, AppContextHolder.context.getPackageName());
        // A package whose info cannot be read yields an empty version.
        return info == null ? "" : info.versionName;
    };
    public static final Supplier<String> androidId = () ->
            Settings.Secure.getString(AppContextHolder.context.getContentResolver(), Settings.Secure.ANDROID_ID);

    private DeviceInfo() {
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
