/*
 * Sets up process-wide services when the application starts. Both attachBaseContext and onCreate
 * initialise AppServices. onCreate then gives each secondary process its own WebView data
 * directory and prepares the web view database folder and cookies. It starts power-save and
 * network and signal monitoring, each guarded by a static flag. In the main process only, it also
 * starts workers, applies locale and dark mode, registers receivers, schedules work, sets up the
 * ping sync account and sends the start broadcast. getResources wraps the resources once in
 * AppResources with double-checked locking. On Android 10, both bind methods return false instead
 * of throwing for the intents isIgnorableBindException accepts.
 */
package com.opera.app.newslite;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.facebook.appevents.c;
import com.opera.app.notification.PushNotificationSystemReceiver;
import com.opera.app.push.NewsFeedSystemReceiver;
import com.opera.app.push.NewsPushSystemReceiver;
import com.opera.app.push.NotificationsRequestWork;
import com.opera.app.utilities.ProcessInfoProvider;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Executor;

import unnamed.ActivityLifecycleTracker;
import unnamed.NetworkMonitor;
import unnamed.AppPrefs;
import unnamed.AppResources;
import unnamed.AppServices;
import unnamed.AppsFlyerTracker;
import unnamed.AvroPingSyncAdapter;
import unnamed.HandlerExecutor;
import unnamed.IoUtils;
import unnamed.LocationResolver;
import unnamed.Locales;
import unnamed.MainExecutors;
import unnamed.MainThread2;
import unnamed.NetworkCallbackImpl;
import unnamed.NetworkState;
import unnamed.PowerSaveMonitor;
import unnamed.PrefStore;
import unnamed.ScreenStateReceiver;
import unnamed.Scheduler;
import unnamed.ActivityReporter;
import unnamed.Snapshot;
import unnamed.SignalStrengthMonitor;
import unnamed.AppConfig;
import unnamed.WebViewConfig;
import unnamed.WebViewSetup;

public class NewsLiteApplication extends Application {

    /**
     * Guards the first creation of resources; the field is volatile, so the unlocked read in
     * getResources sees a fully built object.
     */
    public final Object resourcesLock = new Object();
    public volatile AppResources resources;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Initialising here makes services available before onCreate runs; onCreate calls init
        // again.
        AppServices.init(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppServices.init(this);

        // From API 28, a non-main process gets a WebView data directory suffix from its process
        // name, e.g. "app:push" uses "push", because WebView does not allow processes to share a
        // data directory; a name without ':' keeps the default.
        if (!ProcessInfoProvider.isMainProcess() &&
                Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            int index = processName.indexOf(':');
            if (index >= 0) {
                WebView.setDataDirectorySuffix(processName.substring(index + 1));
            }
        }

        AppServices.applyExecutor();

        // The path is stored in WebViewConfig, and the folder must exist as a directory, so a
        // plain file with that name is deleted before mkdirs.
        String databasePath = WebViewConfig.DATABASE_PATH =
                getCacheDir().getAbsolutePath() + "/webviewDatabases";
        File databaseDir = new File(databasePath);
        if (!databaseDir.exists() || !databaseDir.isDirectory()) {
            databaseDir.delete();
            databaseDir.mkdirs();
        }
        CookieSyncManager.createInstance(AppServices.appContext);
        WebViewSetup.cleaner.clean();

        AppServices.getNetworkInfo();

        PowerSaveMonitor powerMonitor = (PowerSaveMonitor) AppServices.lazyStorage.get();
        // The static flag limits power-save setup to once per process; device idle changes are
        // only watched from API 23, where that broadcast exists.
        if (!PowerSaveMonitor.enabled) {
            PowerSaveMonitor.enabled = true;
            powerMonitor.refreshIdleState();
            if (Build.VERSION.SDK_INT >= 23) {
                IntentFilter filter = new IntentFilter("android.os.action.DEVICE_IDLE_MODE_CHANGED");
                powerMonitor.context.registerReceiver(
                        powerMonitor.idleReceiver, filter);
            }
        }

        NetworkMonitor accountTracker = AppServices.getAccount();
        // Monitor setup also runs once. It takes a connectivity snapshot under the monitor's lock,
        // registers for signal strength, subscribes to power-save changes and asks for callbacks
        // on all networks.
        if (!NetworkMonitor.initialized) {
            NetworkMonitor.initialized = true;
            synchronized (accountTracker.lock) {
                NetworkState state = accountTracker.getState();
                accountTracker.snapshot = new Snapshot(state.isConnected2());
            }
            SignalStrengthMonitor tracker = (SignalStrengthMonitor) accountTracker.telephonyLazy.get();
            if (!tracker.registered) {
                tracker.registered = true;
                // API 31 and later use a TelephonyCallback delivered on the main thread; earlier
                // releases use the PhoneStateListener for signal strength.
                if (Build.VERSION.SDK_INT >= 31) {
                    TelephonyManager manager = tracker.manager;
                    Context ctx = AppServices.appContext;
                    manager.registerTelephonyCallback(Build.VERSION.SDK_INT >= 28 ?
                            MainExecutors.mainExecutor(ctx) :
                            new HandlerExecutor(new Handler(ctx.getMainLooper())),
                            (TelephonyCallback) tracker.callbackLazy.get());
                } else {
                    tracker.manager.listen(tracker.listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                }
            }
            PowerSaveMonitor powerMonitor2 = (PowerSaveMonitor) accountTracker.powerMonitor.get();
            powerMonitor2.listeners.add(accountTracker);
            NetworkCallbackImpl networkCallback = accountTracker.networkCallback;
            NetworkRequest request = new NetworkRequest.Builder().build();
            // If registration throws a SecurityException, it is ignored and no network callbacks
            // arrive.
            try {
                ((ConnectivityManager) AppServices.lazyDatabase.get())
                        .registerNetworkCallback(request, networkCallback);
            } catch (SecurityException ignored) {
            }
        }
        if (ProcessInfoProvider.isMainProcess()) {
            AppServices.getWorkerService().start();
        }

        if (!AppsFlyerTracker.installed) {
            AppsFlyerTracker.installed = true;
            AppsFlyerTracker.started = false;
            AppsFlyerTracker.application = this;
            SharedPreferences prefs = AppsFlyerTracker.prefs;
            // A stored first-launch time is reused; otherwise one is worked out once and saved, so
            // later starts read it back.
            if (prefs.contains("first_launch_timestamp")) {
                AppsFlyerTracker.startTime = prefs.getLong("first_launch_timestamp", 0L);
            } else {
                // Without a stored start count this start is the first launch, so its time is
                // recorded; with one (an older install) 0 is recorded.
                AppsFlyerTracker.startTime = !prefs.contains("start_count") ? System.currentTimeMillis() : 0L;
                prefs.edit().putLong("first_launch_timestamp", AppsFlyerTracker.startTime).apply();
            }
            prefs.getInt("acc", 0);
            prefs.getInt("aic", 0);
            prefs.getInt("dic", 0);
            // AppsFlyer waits for the news page to show (AppEventHandler); an opted-out user
            // ("disabled" 7) gets no handler.
            AppsFlyerTracker.setEnabled(true);
        }

        AppPrefs.init(this);

        // With a config present, its language is applied when it differs from the stored
        // language_code, and the main process updates its resources to the current language.
        AppConfig provider = Scheduler.getAppConfig();
        if (provider != null) {
            Locale currentLocale = Locales.current;
            SharedPreferences prefs = AppServices.appContext
                    .getSharedPreferences(PrefStore.LOCALIZE.storeId, /* mode = */ 0);
            String langCode = prefs.getString("language_code", null);
            String localeStr = provider.languageCode;
            if (!localeStr.equals(langCode)) {
                Locales.setLanguage(localeStr);
            }
            if (ProcessInfoProvider.isMainProcess()) {
                Resources res = getResources();
                Locale locale = Locales.currentLanguage();
                Locales.applyToResources(res, locale);
            }
        }

        if (ProcessInfoProvider.isMainProcess()) {
            IoUtils.init();
            Handler handler = MainThread2.handler;
            // The isConfigured flag makes the screen on/off receiver register only once.
            if (ProcessInfoProvider.isMainProcess() && !AppServices.isConfigured) {
                IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_ON");
                filter.addAction("android.intent.action.SCREEN_OFF");
                getApplicationContext().registerReceiver(
                        new ScreenStateReceiver(), filter);
                AppServices.isConfigured = true;
            }
            // From API 26, manifest receivers no longer get most implicit broadcasts, so the
            // USER_PRESENT and power-connected receivers are registered at runtime, once, guarded
            // by isStarted.
            if (Build.VERSION.SDK_INT >= 26) {
                if (Build.VERSION.SDK_INT >= 26 &&
                        ProcessInfoProvider.isMainProcess() &&
                        !AppServices.isStarted) {
                    Context context = getApplicationContext();
                    context.registerReceiver(new PushNotificationSystemReceiver(),
                            new IntentFilter("android.intent.action.USER_PRESENT"));
                    context.registerReceiver(new NewsPushSystemReceiver(),
                            new IntentFilter("android.intent.action.USER_PRESENT"));
                    IntentFilter filter = new IntentFilter("android.intent.action.USER_PRESENT");
                    filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
                    context.registerReceiver(new NewsFeedSystemReceiver(), filter);
                    AppServices.isStarted = true;
                }
            }
            NotificationsRequestWork.scheduleRequest();
            Executor executor = AppServices.backgroundExecutor;
            executor.execute(new c(25));

            // The ActivityReporter is created once; the LocationResolver runs on the background
            // executor.
            if (ActivityReporter.instance == null) {
                ActivityReporter.instance = new ActivityReporter();
            }
            executor.execute(LocationResolver.INSTANCE);

            // The ping sync adapter runs for an account of the authenticator's type with sync on.
            Account pingAccount = new Account(getString(R.string.sync_account_label), "com.opera.app.newslite.ping");
            // addAccountExplicitly adds nothing if the account already exists; the periodic sync
            // uses AvroPingSyncAdapter.syncIntervalSeconds.
            AccountManager.get(this).addAccountExplicitly(pingAccount, null, null);
            ContentResolver.setSyncAutomatically(pingAccount, "com.opera.app.newslite.ping", true);
            ContentResolver.addPeriodicSync(pingAccount, "com.opera.app.newslite.ping", Bundle.EMPTY,
                    AvroPingSyncAdapter.syncIntervalSeconds);

            registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(2));

            Intent intent = new Intent("com.opera.android.action.APP_START");
            // The start broadcast is limited to this package's own receivers.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
    }

    @Override
    public final Resources getResources() {
        // Once resources exist, they are returned without taking the lock; the second null check
        // inside the lock stops two racing threads from building two wrappers.
        AppResources r = resources;
        if (r != null) {
            return r;
        }

        synchronized (resourcesLock) {
            if (resources == null) {
                resources = new AppResources(super.getResources());
            }
            return resources;
        }
    }

    @Override
    public final boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        try {
            // Only a failure that isIgnorableBindException accepts is turned into false (not
            // bound); any other SecurityException is rethrown.
            return super.bindService(intent, conn, flags);
        } catch (SecurityException ex) {
            if (isIgnorableBindException(intent)) {
                return false;
            }
            throw ex;
        }
    }

    @Override
    public final boolean bindIsolatedService(Intent intent, int flags, String instanceName,
                                       Executor executor, ServiceConnection conn) {
        try {
            // Same handling as bindService, for isolated service binds.
            return super.bindIsolatedService(intent, flags, instanceName, executor, conn);
        } catch (SecurityException ex) {
            if (isIgnorableBindException(intent)) {
                return false;
            }
            throw ex;
        }
    }

    // On Android 10, bind failures to Play Services and WebView components are swallowed
    public static boolean isIgnorableBindException(Intent intent) {
        // E.g. a REGISTER intent on API 29 returns true, while the same intent on API 30 returns
        // false and the caller rethrows.
        if (Build.VERSION.SDK_INT == 29) {
            String action = intent.getAction();
            if (action != null) {
                if ("com.google.android.c2dm.intent.REGISTER".equals(action) ||
                        "com.google.android.gms".equals(intent.getPackage()) &&
                                action.startsWith("com.google.android.gms.")) {
                    return true;
                }
            }
            ComponentName componentName = intent.getComponent();
            if (componentName != null) {
                if ("com.google.android.webview".equals(componentName.getPackageName()) &&
                        componentName.getClassName().startsWith("org.chromium.")) {
                    return true;
                }
            }
        }
        return false;
    }
}
