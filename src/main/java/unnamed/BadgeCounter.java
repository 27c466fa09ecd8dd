/*
 * Sets the app icon badge count through one of three broadcast formats, chosen by launcherType.
 * Type 0 sends the generic badge count update broadcast to any launcher. Type 1 and every other
 * value first need a matching launcher and then send a broadcast with their own extra keys. Each
 * path returns quietly when the launcher or launch component is missing, or when sending the
 * broadcast throws a RuntimeException.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.List;

public final class BadgeCounter extends BaseBadgeUpdater {

    public final int launcherType;

    public BadgeCounter(int launcherType) {
        this.launcherType = launcherType;
    }

    @Override
    public final List getLaunchers() {
        // Type 0 matches any launcher through the wildcard; type 1 and all other values name one
        // launcher package each.
        switch (launcherType) {
            case 0:
                return Collections.singletonList("*");
            case 1:
                return Collections.singletonList("com.oppo.launcher");
            default:
                return Collections.singletonList("com.vivo.launcher");
        }
    }

    @Override
    public final void resetBadge(Context context) {
        // Type 1 resets by sending -1 and all other types send 0; for example, a type 2 instance
        // resets through updateBadge(context, 0).
        switch (launcherType) {
            case 1:
                updateBadge(context, -1);
                return;
            default:
                updateBadge(context, 0);
                return;
        }
    }

    @Override
    public final void updateBadge(Context context, int badgeCount) {
        switch (launcherType) {
            case 0:
                // Without the app's launch component there is no package or class to name in the
                // broadcast, so nothing is sent.
                ComponentName componentName = LauncherUtils.getLaunchComponent(context);
                if (componentName == null) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                intent.putExtra("badge_count", badgeCount);
                intent.putExtra("badge_count_package_name", componentName.getPackageName());
                intent.putExtra("badge_count_class_name", componentName.getClassName());
                // Broadcast failures are swallowed, so a badge update never passes an exception to
                // its caller.
                try {
                    context.sendBroadcast(intent);
                    return;
                } catch (RuntimeException e) {
                    return;
                }
            case 1:
                // The lookup is given this instance; a null result means no matching launcher, and
                // nothing is sent.
                if (LauncherUtils.findLauncher(context, this) == null) {
                    return;
                }
                componentName = LauncherUtils.getLaunchComponent(context);
                if (componentName == null) {
                    return;
                }
                Intent intent2 = new Intent("com.oppo.unsettledevent");
                intent2.putExtra("pakeageName", componentName.getPackageName());
                // The same count goes into both the number and upgradeNumber extras.
                intent2.putExtra("number", badgeCount);
                intent2.putExtra("upgradeNumber", badgeCount);
                try {
                    context.sendBroadcast(intent2);
                    return;
                } catch (RuntimeException e) {
                    return;
                }
            // Every launcherType other than 0 and 1 takes this path, which sends the class name
            // along with the package name.
            default:
                if (LauncherUtils.findLauncher(context, this) == null) {
                    return;
                }
                componentName = LauncherUtils.getLaunchComponent(context);
                if (componentName == null) {
                    return;
                }
                Intent intent3 = new Intent("com.oppo.unsettledevent");
                intent3.putExtra("packageName", componentName.getPackageName());
                intent3.putExtra("className", componentName.getClassName());
                intent3.putExtra("notificationNum", badgeCount);
                try {
                    context.sendBroadcast(intent3);
                    return;
                } catch (RuntimeException e) {
                    return;
                }
        }
    }
}
