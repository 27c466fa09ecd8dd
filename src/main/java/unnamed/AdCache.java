package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The app's cache of loaded mediated ads, grouped by source and format. Ads bound to an activity
 * (shown or loaded for it) leave the cache when that activity is destroyed; store is the job that
 * announces a change of the cache on the event bus, posted after each change.
 */
public final class AdCache {
    public final int kind;
    public final HashMap<AdCacheKey, List<Ad2>> entries = new HashMap<>();
    public final AdCacheStore store = new AdCacheStore(28, this);
    public static final Map<Ad2, Activity> boundActivities = new WeakHashMap<>();
    public final ActivityLifecycleTracker lifecycleTracker = new ActivityLifecycleTracker(this);

    public AdCache(int kind) {
        this.kind = kind;
        Context context = AppServices.appContext;
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(lifecycleTracker);
        }
    }

    public void post(Runnable runnable) {
        MainThread2.post(runnable);
    }

    /** Binds an ad to the activity it was loaded or shown for. */
    public static void bind(Ad2 ad, Activity activity) {
        boundActivities.put(ad, activity);
    }

    /** Whether the ad may be shown in the activity: always without one, else when it is not bound elsewhere. */
    public static boolean isVisible(Activity activity, Ad2 ad) {
        if (activity == null) {
            return true;
        }
        Activity bound = boundActivities.get(ad);
        return bound == null || bound == activity;
    }

    /** Drops the ads bound to a destroyed activity. */
    public void evict(Activity activity) {
        boolean changed = false;
        for (Iterator<List<Ad2>> lists = entries.values().iterator(); lists.hasNext(); ) {
            List<Ad2> ads = lists.next();
            for (Iterator<Ad2> it = ads.iterator(); it.hasNext(); ) {
                Ad2 ad = it.next();
                if (boundActivities.get(ad) == activity) {
                    it.remove();
                    boundActivities.remove(ad);
                    ad.release();
                    changed = true;
                }
            }
            if (ads.isEmpty()) {
                lists.remove();
            }
        }
        if (changed) {
            MainThread2.cancel(store);
            MainThread2.post(store);
        }
    }
}
