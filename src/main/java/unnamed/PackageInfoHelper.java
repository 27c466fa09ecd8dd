/*
 * Fetches the PackageInfo of the app's own package with no extra flags. It uses the
 * PackageInfoFlags overload, which exists only from API 33; an unknown package surfaces as
 * NameNotFoundException.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class PackageInfoHelper {
    public static PackageInfo getSelfPackageInfo(PackageManager packageManager, Context context) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(
                context.getPackageName(),
                PackageManager.PackageInfoFlags.of(0L)
        );
    }
}
