package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/** Launcher lookups for the badge updaters. */
public final class LauncherUtils {
    private LauncherUtils() {
    }

    /** The app's launcher activity, or null when it has none. */
    public static ComponentName getLaunchComponent(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch == null ? null : launch.getComponent();
    }

    public static ComponentName getComponentName(Context context) {
        return getLaunchComponent(context);
    }

    /**
     * The default launcher's package when the updater serves it ("*" serves any launcher), else
     * null.
     */
    public static String findLauncher(Context context, BaseBadgeUpdater updater) {
        ResolveInfo home = context.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
        if (home == null || home.activityInfo == null) {
            return null;
        }
        String launcher = home.activityInfo.packageName;
        java.util.List launchers = updater.getLaunchers();
        return launchers.contains("*") || launchers.contains(launcher) ? launcher : null;
    }
}
