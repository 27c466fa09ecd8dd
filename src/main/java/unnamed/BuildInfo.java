package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.function.Supplier;

/** Facts of this build: version code and name, and the theme a build may force (none here). */
public final class BuildInfo {
    public static final String VERSION_NAME = "2.5.0";

    public static final Supplier<Integer> versionCode = () -> {
        Context context = AppServices.appContext;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return (int) info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    };
    public static final Supplier<String> versionName = () -> VERSION_NAME;
    public static final Supplier<String> themeOverride = () -> null;

    private BuildInfo() {
    }
}
