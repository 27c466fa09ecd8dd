/*
 * Starts the attribution SDK at most once per process, and only when tracking is enabled, the app
 * is in the foreground and the installed flag is set. setEnabled registers a pending event handler
 * once when opted in, and calls start2 only when the enabled flag changes. start2 also requires
 * that the start-count rule or a version change applies. It then configures the SDK (IMEI and
 * Android ID collection off), starts it, counts the start in shared preferences and logs follow-up
 * events.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public abstract class AppsFlyerTracker {
    public static final CallbackExecutor executor = new CallbackExecutor(2);
    public static final SharedPreferences prefs;
    public static Application application;
    public static boolean enabled;
    public static boolean foreground;
    public static AppEventHandler pendingTask;
    public static boolean sendEvents;
    public static boolean installed;
    public static boolean started;
    public static long startTime;

    static {
        PrefStore store = PrefStore.APPSFLYER;
        prefs = AppServices.appContext.getSharedPreferences(store.storeId, 0);
        sendEvents = true;
    }

    public static void setEnabled(boolean enabled) {
        Handler mainHandler = MainThread2.handler;
        // Only a stored "disabled" value of 7 blocks registering the handler; the missing-key
        // default 0 does not.
        boolean optIn = prefs.getInt("disabled", 0) != 7;

        // The handler is created and registered at most once, and this class never clears it, even
        // after tracking is disabled.
        if (enabled && optIn && pendingTask == null) {
            pendingTask = new AppEventHandler(0);
            EventDispatcher.register(pendingTask);
        }

        // A repeat call with the same value stops here, so start2 runs only on a change.
        if (AppsFlyerTracker.enabled == enabled) {
            return;
        }

        AppsFlyerTracker.enabled = enabled;
        start2();
    }

    public static void start2() {
        Handler mainHandler = MainThread2.handler;

        if (!enabled || !foreground) {
            return;
        }

        if (!installed) {
            return;
        }

        // started is never reset in this class, which makes the SDK start a one-time step.
        if (started) {
            return;
        }

        SharedPreferences prefs = AppsFlyerTracker.prefs;
        // This is false only after at least four recorded starts, and only when startTime is more
        // than three days (259,200,000 ms) ago.
        boolean reinstall_event = !(prefs.getInt("start_count", 0) >= 4
                && TimeUnit.DAYS.toMillis(3) < System.currentTimeMillis() - startTime);

        // True when a non-fresh install's stored version_code differs from the build's, or when
        // the stored code is higher than the running versionCode.
        boolean regular_update = (!AppServices.getInstance().isFreshInstall()
                && AppServices.getInstance().getIntSetting("version_code") != ((Integer) BuildInfo.versionCode
                .get()).intValue()) || AppServices.getInstance().getIntSetting("version_code") > BuildInfo.versionCode.get();

        if (!reinstall_event && !regular_update) {
            return;
        }

        // When application is null all configuration is skipped, but the start call below still
        // runs.
        if (application != null) {
            application.getApplicationContext();
            AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", new NotificationWrapper(executor), application);
            AppsFlyerLib.getInstance().setCurrencyCode("USD");
            AppsFlyerProperties.getInstance().set("useHttpFallback", false);
            AppsFlyerLib.getInstance().setCollectIMEI(false);
            AppsFlyerLib.getInstance().setCollectAndroidID(false);
            AppsFlyerProperties.getInstance().set("disableLogs", true);

            ServerConfig config = (ServerConfig) AppServices.getNetworkInfo().configs.get(ServerType.APPSFLYER);
            config.enable();

            String value = AdStringUtils.getInstallChannel(application);

            // Only these two install-channel values set a preinstall attribution; any other
            // channel leaves it unset.
            if ("appsflyer_oem_news_online".equals(value)) {
                AppsFlyerLib.getInstance().setPreinstallAttribution("oem_news_online", null, null);
            } else if ("appsflyer_oem_news_offline".equals(value)) {
                AppsFlyerLib.getInstance().setPreinstallAttribution("oem_news_offline", null, null);
            }
        }

        AppsFlyerLib.getInstance().start(application);
        started = true;

        // Example: a start_count of 3 becomes 4, and with reinstall_event true the "User" event is
        // logged. Later starts give 5, 6 and so on, so that event is logged only on the start that
        // brings the count to exactly 4.
        int count = prefs.getInt("start_count", 0);
        count += 1;
        prefs.edit().putInt("start_count", count).apply();

        if (reinstall_event && count == 4) {
            AppsFlyerLib.getInstance().logEvent(application.getApplicationContext(), "User", null);
        }

        if (regular_update) {
            HashMap<String, Object> params = new HashMap<>(1);
            // The update event carries a fixed content id, not the running version code.
            params.put("af_content_id", "2.5.0");

            AppsFlyerLib.getInstance().logEvent(application.getApplicationContext(),
                    "af_update", params);
        }
    }
}
