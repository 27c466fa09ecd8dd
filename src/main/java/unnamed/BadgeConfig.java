package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * Picks the badge updater for the default launcher: the launcher-specific broadcasts for the two
 * known launchers, the corner-mark provider where it exists, else the generic badge broadcast.
 */
public final class BadgeConfig {
    /** Minutes after the app goes to the background before the badge is shown. */
    public static final int DEFAULT_INTERVAL = 60;

    public final BaseBadgeUpdater updater;

    public BadgeConfig() {
        this(AppServices.appContext);
    }

    public BadgeConfig(Context context) {
        updater = context == null ? null : pick(context);
    }

    private static BaseBadgeUpdater pick(Context context) {
        String launcher = null;
        try {
            ResolveInfo home = context.getPackageManager().resolveActivity(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
            if (home != null && home.activityInfo != null) {
                launcher = home.activityInfo.packageName;
            }
        } catch (RuntimeException e) {
            // no launcher known: fall through to the generic updaters
        }
        for (int type = 1; type <= 2; type++) {
            BadgeCounter counter = new BadgeCounter(type);
            if (launcher != null && counter.getLaunchers().contains(launcher)) {
                return counter;
            }
        }
        if (context.getPackageManager().resolveContentProvider(
                BadgeCountUpdater.BADGE_URI.getAuthority(), 0) != null) {
            return new BadgeCountUpdater();
        }
        return new BadgeCounter(0);
    }
}
