package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Shows or clears the app's launcher badge. A subclass either sends the count itself
 * (updateBadge) or through setBadgeCount, and names the launchers it serves.
 */
public abstract class BaseBadgeUpdater {
    public volatile int count;

    public List getLaunchers() {
        return getSupportedPackages();
    }

    public List<String> getSupportedPackages() {
        return Collections.emptyList();
    }

    public void updateBadge(Context context, int badgeCount) {
        setBadgeCount(context, badgeCount);
    }

    public void setBadgeCount(Context context, int badgeCount) {
    }

    public void resetBadge(Context context) {
        updateBadge(context, 0);
    }

    /** Shows the given count on the badge (the badge worker passes 1). */
    public final void autoUpdate(Context context, int badgeCount) {
        count = badgeCount;
        updateBadge(context, badgeCount);
    }

    /** Clears the badge; the app calls this when it comes to or leaves the foreground. */
    public final void update(Context context) {
        count = 0;
        resetBadge(context);
    }
}
