package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.opera.app.firebase.OperaFirebaseMessagingService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the push tests. Robolectric starts a new application for each test but keeps the
 * classes' static state, so fresh() does what a new process would: the app context, the channels
 * made on first use, and no prefs of a test before.
 */
public final class PushHarness {
    private PushHarness() {
    }

    private static Object[] saved;

    public static Application fresh() {
        Application app = RuntimeEnvironment.getApplication();
        if (saved == null) {
            saved = new Object[] {AppServices.appContext, AppContextHolder.context,
                    AppServices.Companion.getSharedInstance(), PushTokenRetry.instance, AppConfig.current,
                    getStatic(androidx.work.WorkManager.class, "instance"),
                    getStatic(com.opera.app.push.NotificationsRequestWork.class, "prefs")};
        }
        AppServices.appContext = app;
        AppContextHolder.context = app;
        AppServices.Companion.setSharedInstance(null);
        ((SharedPreferences) PushNotificationHelper.prefs.get()).edit().clear().commit();
        PushNotificationStorage.PREFERENCES.edit().clear().commit();
        PushTokenRetry.instance = null;
        AppConfig.current = null;
        setStatic(androidx.work.WorkManager.class, "instance", null);
        // The polling worker keeps the prefs of the first application it met.
        setStatic(com.opera.app.push.NotificationsRequestWork.class, "prefs",
                app.getSharedPreferences(PrefStore.PUSH_NOTIFICATIONS.storeId, 0));
        NotificationChannels.create(app);
        DefaultArticleSource.instance.articles.clear();
        // A new process has no push tracker until a push service or handler registers it.
        java.util.Set<SubscriberMethod> handlers = EventDispatcher.instance.bus.handlersByType.get(StatsEvent.class);
        for (SubscriberMethod handler : handlers == null ? java.util.Collections.<SubscriberMethod>emptySet() : handlers) {
            if (handler.target instanceof PushEventReporter) {
                EventDispatcher.unregister(handler.target);
            }
        }
        PushTokenRetry.initialized = false;
        return app;
    }

    /** Puts back what fresh() replaced, for the tests of other parts that run after. */
    public static void restore() {
        if (saved == null) {
            return;
        }
        AppServices.appContext = (Context) saved[0];
        AppContextHolder.context = (Context) saved[1];
        AppServices.Companion.setSharedInstance((com.opera.app.settings.SettingsManager) saved[2]);
        PushTokenRetry.instance = (PushTokenRetry) saved[3];
        AppConfig.current = (AppConfig) saved[4];
        setStatic(androidx.work.WorkManager.class, "instance", saved[5]);
        setStatic(com.opera.app.push.NotificationsRequestWork.class, "prefs", saved[6]);
        saved = null;
    }

    static Object getStatic(Class<?> type, String name) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void setStatic(Class<?> type, String name, Object value) {
        try {
            java.lang.reflect.Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
            java.lang.reflect.Field field = type.getDeclaredField(name);
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What Firebase hands the service: the data of a push from the news server. */
    public static Bundle push(String uri, String... extra) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < extra.length; i += 2) {
            json.put(extra[i], extra[i + 1]);
        }
        Bundle data = new Bundle();
        data.putString("from", ServerType.NEWS_SERVER.resolve(RuntimeEnvironment.getApplication()));
        data.putString("google.message_id", "0:1");
        data.putString("extra", json.toString());
        if (uri != null) {
            data.putString("uri", uri);
        }
        return data;
    }

    /** The host config as MainActivity stores it from the news backend. */
    public static void hostConfig(HostConfigServer server) {
        new MainCallback(null, 1).onResponse(200, server.hostConfig());
    }

    public static OperaFirebaseMessagingService service() {
        return Robolectric.buildService(OperaFirebaseMessagingService.class).create().get();
    }

    /** Firebase calls the service on its own thread; the main looper runs meanwhile. */
    public static void receive(OperaFirebaseMessagingService service, Bundle data) throws Exception {
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                service.dispatchMessage(data);
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        thread.start();
        await(() -> !thread.isAlive());
        if (thread.isAlive()) {
            StringBuilder where = new StringBuilder("still handling the message:");
            for (StackTraceElement e : thread.getStackTrace()) {
                where.append("\n  ").append(e);
            }
            throw new AssertionError(where);
        }
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    /** Runs the main looper, its clock going with the real one, until the condition holds (at most 20 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the upload work be queued, then moves the clock on a minute at a time, at most by
     * delay, until done holds, so that timers the work manager posts from its threads run too.
     */
    public static void uploadRuns(Duration delay, BooleanSupplier done) throws Exception {
        await(() -> !RemoteCallFactory.getWorkManager(app()).getWorkInfos("news_push_upload").isEmpty());
        for (long minute = 0; minute < delay.toMinutes() && !done.getAsBoolean(); minute++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            Thread.sleep(20);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static Notification shown(String tag, int id) {
        return shadowOf(manager()).getNotification(tag, id);
    }
}
