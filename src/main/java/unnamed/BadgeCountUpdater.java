/*
 * Pushes an app's unread count to the launcher by calling a content provider method with a Bundle
 * that holds the count and the app's flattened component name; getSupportedPackages claims all
 * packages through a single "*" entry.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;

/**
 * Sets the unread badge count through the launcher's corner-mark content provider.
 */
public final class BadgeCountUpdater extends BaseBadgeUpdater {
    public static final Uri BADGE_URI = Uri.parse("content://com.android.launcher3.cornermark.unreadbadge");

    @Override
    public final void setBadgeCount(Context context, int badgeCount) {
        ComponentName component = LauncherUtils.getComponentName(context);
        // Without a component there is nothing to name in the extras, so no provider call is made.
        if (component == null) {
            return;
        }
        Bundle extra = new Bundle();
        extra.putInt("app_badge_count", badgeCount);
        extra.putString("app_badge_component_name", component.flattenToString());

        try {
            context.getContentResolver().call(BADGE_URI, "setAppUnreadCount", null, extra);
        } catch (RuntimeException e) {
            // swallow
        }
    }

    @Override
    public final List<String> getSupportedPackages() {
        return Collections.singletonList("*");
    }
}
