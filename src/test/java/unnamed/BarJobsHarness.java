package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.WorkManager;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the news bar, badge, stats and ping tests. Robolectric starts a new application for
 * each test but keeps the classes' static state; fresh() does what a new process would for the
 * parts these jobs use.
 */
public final class BarJobsHarness {
    private BarJobsHarness() {
    }

    public static Application fresh() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppServices.appContext = app;
        AppContextHolder.context = app;
        AppServices.Companion.setSharedInstance(null);
        java.lang.reflect.Field wm = WorkManager.class.getDeclaredField("instance");
        wm.setAccessible(true);
        wm.set(null, null);
        done();
        NewsBarManager.instance = null;
        ((android.content.SharedPreferences) PushNotificationHelper.prefs.get()).edit().clear().commit();
        PushNotificationStorage.PREFERENCES.edit().clear().commit();
        com.opera.app.push.NewsBarService.lastNotification = null;
        DefaultArticleSource.instance.articles.clear();
        return app;
    }

    /** Leaves no news session (AppConfig) and language behind for the tests that follow. */
    public static void done() {
        for (PrefStore store : new PrefStore[] {PrefStore.HOST_CONFIG, PrefStore.LOCALIZE}) {
            AppServices.appContext.getSharedPreferences(store.storeId, 0).edit().clear().commit();
        }
        AppConfig.current = null;
        Locales.current = java.util.Locale.getDefault();
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
