/*
 * MainActivity hosts a web view news page behind a splash view, routes launch intents and drives
 * app-wide senders, ads and badge work through its lifecycle. onCreate styles the window bars,
 * starts the splash with a hide timeout, and handles SDK setup, upgrade bookkeeping, the install
 * referrer and the host config request; it then loads the home URL and runs the intents queued in
 * pendingIntents. onNewIntent queues intents only while webViewContainer is null. onResume and
 * onPause raise and lower resumeCount counters so a sender fires only on the first resume, and
 * onStart and onStop record session time, offer splash ads and schedule launcher badge work.
 * onDestroy undoes what onCreate registered.
 */
package com.opera.app.newslite

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.android.installreferrer.api.InstallReferrerClient
import com.facebook.FacebookSdk
import com.facebook.internal.Validate
import com.opera.app.analytics.OSPUploaderAlarmService
import com.opera.app.browser.webview.OpNewsWebViewContainer
import com.opera.app.custom_views.SplashView
import com.opera.app.launcherbadge.LauncherBadgeWorker
import com.opera.app.settings.SettingChangedEvent

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import unnamed.ActivityUtils
import unnamed.Ad2
import unnamed.AdConsent
import unnamed.AdDisplayEvent
import unnamed.AdListener2
import unnamed.AdManager
import unnamed.AppServices
import unnamed.TaskExecutor
import unnamed.BackStackWatcher
import unnamed.BadgeConfig
import unnamed.BatchUploader
import unnamed.BuildInfo as BuildFlags
import unnamed.CallbackEntry
import unnamed.CancelTask as CancelWorkTask
import unnamed.Cancellable
import unnamed.BaseFragment2 as ClosableFragment
import unnamed.DarkModeConfirmDialog
import unnamed.DeferredLinkCallback
import unnamed.EventDispatcher as Events
import unnamed.NewsFeedbackTask
import unnamed.ForegroundFlag
import unnamed.FragmentOps
import unnamed.Cancellable as HostConfigRequest
import unnamed.InstallReferrerHolder
import unnamed.LaunchTarget as IntentAction
import unnamed.IntentOrigin
import unnamed.NotificationWrapper as IntentRouter
import unnamed.LaunchInfoStore
import unnamed.SplashResult as LoadResult
import unnamed.LocaleContextWrapper
import unnamed.MainBackCallback
import unnamed.MainCallback
import unnamed.MainCreatedEvent
import unnamed.MainListener
import unnamed.MainRunnable
import unnamed.MainThread2 as MainThread
import unnamed.MemoryTrimmer
import unnamed.NavigationBarStyler
import unnamed.NewsBarManager
import unnamed.NewsPushController
import unnamed.OneTimeRequestBuilder
import unnamed.BaseFragment
import unnamed.PermissionManager
import unnamed.PrefStore
import unnamed.ReferrerStateListener
import unnamed.SerialExecutor
import unnamed.SessionMonitor
import unnamed.SessionRecord
import unnamed.SplashAdFragment
import unnamed.NativeAdBase
import unnamed.Startup
import unnamed.StartupState
import unnamed.StatusBarStyler
import unnamed.UploaderRegistry
import unnamed.VersionUpdateEvent
import unnamed.WindowInsetsHelper
import unnamed.RemoteCallFactory
import unnamed.ExistingWorkPolicy as WorkPolicy
import unnamed.OneTimeRequest as WorkRequestSpec

open class MainActivity : androidx.appcompat.app.AppCompatActivity() {
    /**
     * Registered with Events in onCreate and unregistered in onDestroy, so it receives events only
     * for this activity's lifetime.
     */
    val lifecycleObserver = MainActivityEventHandler(this)

    /**
     * Parses intents into runnable launch targets: those queued in pendingIntents during onCreate,
     * and new ones in onNewIntent once the web view container exists.
     */
    val intentRouter = IntentRouter(28)

    /**
     * Cancelled on the main thread in onDestroy so it cannot run against a destroyed activity.
     */
    val deferredTask = MainRunnable(1, this)

    /**
     * Added to the fragment manager's lifecycle callback entries in onCreate.
     */
    val backStackListener = BackStackWatcher(this)
    @JvmField
    var webViewContainer: OpNewsWebViewContainer? = null
    /**
     * Wall-clock start from onStart; onStop divides it by 1000 to get the session start in
     * seconds.
     */
    var sessionStartMillis: Long = 0
    /**
     * Uptime at onStart; onStop takes the difference in whole seconds, so a start at 10,000 ms and
     * a stop at 75,500 ms records 65.
     */
    var startUptime: Long = 0
    @JvmField
    var splashView: SplashView? = null
    /**
     * Added to the install tracker in onCreate and removed in onDestroy.
     */
    val installListener = MainListener(3, this)
    /**
     * Holds intents that arrive before webViewContainer exists; onCreate drains it once the page
     * is loaded.
     */
    val pendingIntents = LinkedList<Intent>()
    @JvmField
    var toast: Toast? = null
    @JvmField
    val startedOwners = ArrayList<Any>()
    var pendingFlag: Boolean = false
    /**
     * Taken from LaunchInfoStore in onCreate; while it is null, showSplashAdIfNeeded returns at
     * once.
     */
    var pendingUrl: String? = null
    val startupState = StartupState()
    var started: Boolean = false
    /**
     * Last visibility sent to the page, kept so the onStart()/onStop() scripts run only when it
     * changes.
     */
    var visibleToUser: Boolean = false
    /**
     * Handle of the host config request sent in onCreate; onDestroy cancels that request if it is
     * still referenced.
     */
    var newsBridge: unnamed.WeakHandle? = null
    @JvmField
    var isBusy: Boolean = false
    @JvmField
    val dimmerRegistry = unnamed.DimmerRegistry()

    /**
     * True until the first pass of showSplashAdIfNeeded, so only that pass looks at the launch
     * intent.
     */
    var splashPending = true
    /**
     * elapsedRealtime of the last onStop; it stays 0 until the first stop, which keeps onStart
     * from reloading on first launch.
     */
    var lastStopTime: Long = 0

    /**
     * The page counts as visible only when started is true and startedOwners is empty; with
     * started true and one owner entry, z is false, and a previously visible page gets onStop().
     */
    fun notifyWebViewVisibility() {
        val z = startedOwners.isEmpty() && started
        // Returning on an unchanged value keeps the same script from being sent twice in a row.
        if (visibleToUser == z) return
        visibleToUser = z
        if (visibleToUser) {
            webViewContainer?.webView?.runJavascript("onStart()")
        } else {
            webViewContainer?.webView?.runJavascript("onStop()")
        }
    }

    /**
     * The dark mode dialog needs API 29 or higher, no theme override, the dark mode setting left
     * as the system's, and neither the in-memory flag nor the stored pref set.
     */
    fun showDarkModeDialogIfNeeded() {
        // Checked first so no dialog is shown on an inactive or finishing activity.
        if (ActivityUtils.isActive(this) && !isFinishing) {
            if (Build.VERSION.SDK_INT >= 29 && TextUtils.isEmpty(BuildFlags.themeOverride.get() as String?)
                && !DarkModeConfirmDialog.dialogShowing && !(AppServices.getInstance().getIntSetting("dark_mode") != 0)
            ) {
                if (!AppServices.appContext.getSharedPreferences(PrefStore.SYSTEM_UTILS.storeId, Context.MODE_PRIVATE)
                        .getBoolean("dark_mode_confirm_dialog_shown", false)
                ) {
                    // The flag is set before show, so calls from onConfigurationChanged,
                    // onPostResume and z() made while the dialog is up do not open a second one.
                    DarkModeConfirmDialog.dialogShowing = true
                    DarkModeConfirmDialog().show(supportFragmentManager, null)
                }
            }
        }
    }

    /**
     * Reuses a fragment already registered under tag with op code 2; otherwise adds hh with op
     * code 1 and pushes the transaction on the back stack under tag. A null tag never matches, so
     * it always adds a new fragment.
     */
    fun showFragment(hh: BaseFragment, tag: String?) {
        val fm = supportFragmentManager
        val fragment = if (tag != null) fm.findByTag(tag) else null
        val transaction = FragmentOps(fm)
        if (fragment == null) {
            transaction.addOp(R.id.fragment_container, hh, tag, 1)
            // Adding to the back stack is refused when the transaction forbids it, and the commit
            // never happens.
            if (!transaction.allowBackStack) {
                throw IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.")
            }
            transaction.addToBackStack = true
            transaction.name = tag
            transaction.commit(true)
        } else {
            transaction.addOp(R.id.fragment_container, fragment, tag, 2)
            transaction.commit(true)
        }
    }

    /**
     * Picks and shows a splash ad. It returns early without a pending URL, while the splash view
     * is visible, or when a splash ad fragment is already present.
     */
    fun showSplashAdIfNeeded() {
        if (pendingUrl == null) {
            return
        }
        val splash = splashView
        if (splash != null && splash.visibility == View.VISIBLE) {
            return
        }
        val fm = supportFragmentManager
        if (fm.findByTag("splash_ad_fragment_tag") != null) {
            return
        }
        val offlineManager = AppServices.getWorkerService()
        var splashAd: Ad2? = null
        // Only the first pass reads the launch intent, because splashPending is cleared below
        // whatever the outcome.
        val intent = if (splashPending) getIntent() else null
        val isAdFree = AdManager.isAdFree()
        val blocked: Boolean
        // Ads stay blocked for ad-free users, when consent flag 2 is missing, or when the loaded
        // consent state is restricted.
        if (!isAdFree && AdConsent.hasFlag(2)) {
            AdConsent.load()
            blocked = AdConsent.isRestricted(AdConsent.state)
        } else {
            blocked = true
        }
        if (!blocked) {
            // Origins whose ordinal is not 1 are always allowed. For ordinal 1, the five news
            // actions need consent flag 4 and any other action, or a null intent, needs flag 8.
            // For example, SHOW_NEWS_DIGEST maps to index 2, so it is a news action and is checked
            // against flag 4.
            val allowed: Boolean = if (IntentOrigin.getOrigin(intent).ordinal != 1) {
                true
            } else if (intent != null) {
                val actionIndex = when (intent.action) {
                    "com.opera.android.action.SHOW_NEWS" -> 0
                    "com.opera.android.action.SHOW_NEWSFEED_ARTICLE" -> 1
                    "com.opera.android.action.SHOW_NEWS_DIGEST" -> 2
                    "com.opera.android.action.SHOW_NEWS_ARTICLE" -> 3
                    "com.opera.android.action.OPEN_NEWS_ARTICLES" -> 4
                    else -> -1
                }
                val isNewsAction = when (actionIndex) {
                    0, 1, 2, 3, 4 -> true
                    else -> false
                }
                if (isNewsAction) AdConsent.hasFlag(4) else AdConsent.hasFlag(8)
            } else {
                AdConsent.hasFlag(8)
            }
            // No new splash ad is offered once the worker service reports splashShown.
            if (allowed && !offlineManager.splashShown) {
                val currentStartupPageEntry = offlineManager.getCurrentConfig().splashConfig
                // The provider is null when there is no splash placement. The placement check
                // below then skips the load as well.
                val loader = if (currentStartupPageEntry == null) null else offlineManager.createAd(currentStartupPageEntry)
                if (currentStartupPageEntry != null) {
                    val map = offlineManager.showingActivities
                    // A new splash ad is picked only when showingActivities is empty and the
                    // frequency cap allows one more in the placement's window.
                    if (map.isEmpty()) {
                        val refreshTime = offlineManager.splashKey
                        if (refreshTime.canShow(currentStartupPageEntry.showLimit, currentStartupPageEntry.limitWindow) && loader != null) {
                            // A ready native ad is reset, recorded in showingActivities against
                            // the frequency key, published as current, given its placement config
                            // and marked shown. A null result starts a fill with an AdListener2
                            // instead, and splashAd stays null, so nothing is shown this time.
                            val loadController = loader.takeAd(null)
                            if (loadController is NativeAdBase) {
                                loadController.reset()
                                map[loadController] = refreshTime
                                Events.post(AdDisplayEvent())
                                NativeAdBase.current = WeakReference(loadController)
                                getApplication()
                                loadController.adConfig = currentStartupPageEntry
                                offlineManager.onSplashAdShown()
                            } else if (loadController == null) {
                                loader.fill(AdListener2(currentStartupPageEntry))
                                Events.post(AdDisplayEvent())
                            }
                            splashAd = loadController
                        }
                    }
                }
            }
        }
        // Cleared even when no ad was picked, so later onStart calls ignore the launch intent.
        splashPending = false
        val ad = splashAd ?: return
        // Native ads display themselves; any other ad type is handed to SplashAdFragment.
        if (ad is NativeAdBase) {
            ad.show(this)
            return
        }
        val fragment = SplashAdFragment()
        fragment.mPendingUpdate = ad
        showSplashAdFragment(fragment)
    }

    /** Shows a ready splash ad in SplashAdFragment, over the page and off the back stack. */
    fun showSplashAdFragment(fragment: SplashAdFragment) {
        val fm = supportFragmentManager
        val container = requireViewById<ViewGroup>(R.id.splash_ad_fragment_container)
        container.visibility = View.VISIBLE
        val transaction = FragmentOps(fm)
        transaction.addOp(R.id.splash_ad_fragment_container, fragment, "splash_ad_fragment_tag", 1)
        // A transaction already marked for the back stack is rejected before back stack use is
        // turned off, so the splash ad is never popped by back-stack navigation.
        if (transaction.addToBackStack) {
            throw IllegalStateException("This transaction is already being added to the back stack")
        }
        transaction.allowBackStack = false
        transaction.manager.execSingle(transaction, true)
    }

    final override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context with LocaleContextWrapper makes every context lookup through
        // this activity go through that wrapper.
        super.attachBaseContext(LocaleContextWrapper(newBase))
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Allocate the request code on first use
        if (AdConsent.requestCode < 0) {
            // With requestCounter at 5, the code becomes 2005 and the counter moves to 6; the
            // counter wraps from 99 back to 0.
            val counter = AdConsent.requestCounter
            AdConsent.requestCounter = (counter + 1) % 100
            AdConsent.requestCode = counter + 2000
        }
        // Only results for the allocated consent request code refresh the news notification bar.
        if (requestCode == AdConsent.requestCode) {
            NewsBarManager.getInstance().updateNotificationBar(this, false)
        }
    }

    final override fun onBackPressed() {
        val fm = supportFragmentManager
        val splashAdFragment = fm.findByTag("splash_ad_fragment_tag")
        // Read before super.onBackPressed so the check below can tell whether the back press
        // emptied the container.
        val fragment = fm.findById(R.id.fragment_container)
        val splashView = splashView
        // When the splash view is hidden, back removes a splash ad fragment instead of navigating.
        // When the splash view is visible and a splash ad fragment exists, back is swallowed.
        if (splashView == null || splashView.visibility != View.VISIBLE) {
            if (splashAdFragment !=
                null
            ) {
                val ih = FragmentOps(fm)
                ih.transition = 4099
                ih.remove(splashAdFragment)
                ih.commit(true)
                return
            }
        } else if (splashAdFragment != null) {
            return
        }
        super.onBackPressed()
        // An exit ad is offered only when a closing ClosableFragment was the last one in the
        // container, the activity is not finishing, and the web view has no history to go back to.
        if (fragment is ClosableFragment && fragment.isClosing() && fm.findById(R.id.fragment_container) == null && !isFinishing) {
            webViewContainer?.let {
                if (!it.canGoBack()) {
                    AppServices.getWorkerService().showExitAd(this)
                }
            }
        }
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Every configuration change re-runs the dark mode dialog check.
        showDarkModeDialogIfNeeded()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        AppServices.setCurrentActivity(this)
        super.onCreate(savedInstanceState)
        (AppServices.lazyPreferences.get() as PermissionManager).host = unnamed.WeakHandle(this)
        val mainWindow = getWindow()
        StatusBarStyler.window = mainWindow
        // The window and its current system UI flags are stored in StatusBarStyler for later
        // styling.
        StatusBarStyler.systemUiVisibility = mainWindow.decorView.systemUiVisibility
        // Read once the decor view exists: the window takes the theme's colour when it makes it.
        StatusBarStyler.defaultColor = mainWindow.statusBarColor
        if (Build.VERSION.SDK_INT >= 23) {
            // Light status bar styling is applied only from API 23, while the navigation bar is
            // set light on every version.
            StatusBarStyler.setLight(true)
        }
        NavigationBarStyler.window = mainWindow
        NavigationBarStyler.setLight(true)
        setContentView(R.layout.activity_main)
        val view = requireViewById<SplashView>(R.id.splash_view)
        splashView = view
        val callback = MainCallback(this, 0)
        // The splash keeps the activity's current orientation and locks it to portrait while
        // showing.
        val activity = view.activity
        if (activity != null) {
            view.requestedOrientation = activity.requestedOrientation
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // A disconnected account state starts the splash in its failure state.
        val isConnected: Boolean = AppServices.getAccount().getState().isConnected2()
        view.startTime = SystemClock.uptimeMillis()
        view.registered = true
        // The splash view listens to the account, and its start time is taken just before.
        AppServices.getAccount().addListener(view)
        view.callback = callback
        // Any earlier hide task is cancelled before reposting. If the page has not reported
        // ready after h5ReadyTimeout, one minute by default, the splash shows its timeout panel.
        view.cancelHideTask()
        MainThread.postDelayed(view.hideTask, h5ReadyTimeout)
        view.updateFailureState(isConnected.not(), false)
        view.visibility = View.VISIBLE
        h_2.b(MainBackCallback(1, this, true))
        val fm = supportFragmentManager
        (fm.lifecycleCallbacks.entries as CopyOnWriteArrayList<Any>).add(CallbackEntry(backStackListener))
        val application: Context = AppServices.appContext
        // The Facebook SDK is initialised under its class lock, only if it is not already
        // initialised.
        if (!FacebookSdk.isInitialized()) {
            synchronized(FacebookSdk::class.java) { FacebookSdk.sdkInitialize(application) }
        }
        // On a fresh install, a deferred app link fetch is queued on the Facebook executor with
        // the launch uptime; it needs a non-null context, callback and application id.
        if (AppServices.getInstance().isFreshInstall()) {
            val startTime: Long = SystemClock.uptimeMillis()
            val linkContext: Context = AppServices.appContext
            val completionHandler = DeferredLinkCallback(2, startTime)
            Validate.notNull(linkContext, "context")
            Validate.notNull(completionHandler, "completionHandler")
            Validate.notNull(linkContext, "context")
            val applicationId = FacebookSdk.getApplicationId()
            Validate.notNull(applicationId, "applicationId")
            val applicationContext = linkContext.applicationContext
            FacebookSdk.getExecutor().execute(com.facebook.applinks.a(applicationContext, applicationId, completionHandler))
        }
        Events.register(lifecycleObserver)
        ForegroundFlag.setActive(true)
        val pushFm = supportFragmentManager
        // Looked up by tag so a recreated activity does not add a second NewsPushController.
        if (pushFm.findByTag("news-push-controller") == null) {
            val ih = FragmentOps(pushFm)
            ih.addOp(0, NewsPushController(), "news-push-controller", 1)
            ih.commit(false)
        }
        NewsBarManager.getInstance().init(application)
        val settings = AppServices.getInstance()
        // An upgrade means a non-fresh install whose stored version_code differs from the build's;
        // for example, stored 120 with build 121. A stored 0 counts as a first launch.
        val isUpgradedApp: Boolean = !settings.isFreshInstall() && settings.getIntSetting("version_code") != (BuildFlags.versionCode.get() as Int)
        val isFirstLaunch: Boolean = AppServices.getInstance().getIntSetting("version_code") == 0
        if (isUpgradedApp || isFirstLaunch) {
            val newsBar = NewsBarManager.getInstance()
            val prefs = newsBar.preferences
            // Set once when missing: 0 when fewer than 3 articles were opened, or exactly 3 with
            // the bar off and the dialog flagged to show; otherwise 1. For example, 5 opened
            // articles give 1.
            if (!prefs.contains("NEWS_BAR_DIALOG_SHOWN_COUNT")) {
                val openedCount = prefs.getInt("OPENED_ARTICLE_COUNT_FOR_NEWS_BAR_OPT_IN", 0)
                if (openedCount <= 3 && (openedCount != 3 || !prefs.getBoolean("notification_bar_enabled", false)
                            && prefs.getBoolean("SHOULD_SHOW_NEWS_BAR_DIALOG", false))
                ) {
                    newsBar.preferences.edit().putLong("NEWS_BAR_DIALOG_SHOWN_COUNT", 0L).apply()
                } else {
                    newsBar.preferences.edit().putLong("NEWS_BAR_DIALOG_SHOWN_COUNT", 1L).apply()
                }
            }
            val upgradeSettings = AppServices.getInstance()
            val versionCode = BuildFlags.versionCode.get() as Int
            val newInstall = upgradeSettings.isFreshInstall()
            // The event is posted before version_code is overwritten, so listeners can still read
            // the old stored value.
            Events.post(VersionUpdateEvent(versionCode, newInstall))
            upgradeSettings.setIntSetting("version_code", versionCode)
            upgradeSettings.setStringSetting("version_name", "2.5.0")
            val legacyTime = upgradeSettings.legacyPrefs.getLong("last_mini_upgrade_time", 0L)
            // The previous time falls back to the legacy prefs value, and a change event is posted
            // only when the new time differs.
            val previousTime = upgradeSettings.prefs.getLong("last_mini_upgrade_time", legacyTime)
            val upgradeTime = System.currentTimeMillis()
            val editor = upgradeSettings.prefs.edit()
            editor.putLong("last_mini_upgrade_time", upgradeTime)
            editor.apply()
            if (upgradeTime != previousTime) {
                Events.post(SettingChangedEvent("last_mini_upgrade_time", upgradeTime.toString()))
            }
        }
        // The referrer is queried only when none is stored and no client exists yet. The client is
        // stored before connecting, so a failed connection is not retried in this process.
        if (TextUtils.isEmpty(AppServices.getInstance().getStringSetting("install_referrer")) && InstallReferrerHolder.client == null) {
            val client: InstallReferrerClient = InstallReferrerClient.newBuilder(application).build()
            InstallReferrerHolder.client = client
            try {
                client.startConnection(ReferrerStateListener())
            } catch (e: SecurityException) {
                // Referrer service not accessible; skip it
            }
        }
        
        val intent = getIntent()
        if (intent != null) {
            // The launch intent waits in the queue until the web view exists.
            pendingIntents.add(intent)
        }
        
        val info = LaunchInfoStore.get()
        if (info != null) {
            pendingUrl = info.url
        }
        
        AppServices.installTracker()
            .addListener(installListener)
        
        Events.post(MainCreatedEvent())
        getResources()
        // The host config URL comes from prefs, with a default; the returned handle lets onDestroy
        // cancel the request.
        newsBridge = AppServices.dispatcher.send(
            AppServices.appContext.getSharedPreferences(PrefStore.HOST_CONFIG.storeId, Context.MODE_PRIVATE)
                .getString("config_url", "https://config.example/v1/lite/host"),
            null,
            MainCallback(this, 1)
        )
        
        // load webview
        if (webViewContainer == null) {
            // Runs only while no container is set, so the page loads and queued intents run once
            // per activity instance.
            val container = requireViewById<OpNewsWebViewContainer>(R.id.webview_container)
            webViewContainer = container
            container.setForMainUi(true)
            this.splashView?.let {
                webViewContainer?.setListener(it)
            }
            webViewContainer?.let { target ->
                val url = homeUrl
                // pendingUrl stays on the container when there is no web view yet, and is cleared
                // once the URL is loaded.
                target.pendingUrl = url
                if (url != null) {
                    val webView = target.webView
                    if (webView != null) {
                        webView.loadUrl(url)
                        target.pendingUrl = null
                    }
                }
            }
            
            // handle intents
            val md = ArrayList<IntentAction>()
            // Intents that do not parse are dropped, and the queue is cleared before any target
            // runs.
            pendingIntents.forEach {
                val ndIntent = intentRouter.parseIntent(it)
                if (ndIntent != null) {
                    md.add(ndIntent)
                }
            }
            
            pendingIntents.clear()
            
            md.forEach {
                it.run()
            }
        }

        mainWindow.decorView.rootView?.let {
            WindowInsetsHelper.install(it)
        }

        Startup.onMainActivityCreated()
    }
    
    final override fun onDestroy() {
        (AppServices.lazyPreferences.get() as PermissionManager).apply {
            host = null
            pending.clear()
        }
        MainThread.cancel(deferredTask)
        splashView?.let {
            // The splash is hidden with a FAILURE result and the reference dropped, so no splash
            // callbacks reach a destroyed activity.
            it.hideSplash(LoadResult.FAILURE, -1, true)
            splashView = null
        }
        newsBridge?.let {
            // The request is cancelled only if its weak reference still holds it; the reference is
            // cleared first.
            val newsBridgeRefObj: WeakReference<*> = it.ref as WeakReference<*>
            val obj = newsBridgeRefObj.get() as Cancellable?
            if (obj != null) {
                newsBridgeRefObj.clear()
                (obj as HostConfigRequest).cancel()
            }
            newsBridge = null
        }
        webViewContainer?.let {
            it.setListener(null)
            
            // The web view is detached from its container before destroy, and both references are
            // cleared.
            it.webView?.let { wv ->
                it.removeView(wv)
                wv.destroy()
                it.webView = null
            }
            webViewContainer = null
        }
        Events.unregister(lifecycleObserver)
        ForegroundFlag.setActive(false)
        AppServices.installTracker().listeners.remove(installListener)
        // The status bar animator is cancelled and the window cleared, so StatusBarStyler holds
        // nothing from this activity.
        StatusBarStyler.animator?.let {
            it.cancel()
            StatusBarStyler.animator = null
        }
        StatusBarStyler.window = null
        super.onDestroy()
    }
    
    final override fun onLowMemory() {
        super.onLowMemory()
        MemoryTrimmer.instance.trim(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
    }
    
    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (webViewContainer != null) {
            // With the page ready, the intent runs at once; otherwise it joins the queue that
            // onCreate drains.
            intentRouter.parseIntent(intent)?.run()
        } else {
            pendingIntents.add(intent)
        }
    }
    
    final override fun onPause() {
        val offlineManager = AppServices.getWorkerService()
        // The worker service is disabled on pause, and onResume turns it back on.
        offlineManager.enabled = false
        offlineManager.ready = false
        val c = AppServices.getScheduler()
        // Each counter drops by one but never below zero, matching the increments in onResume.
        if (c.eventsSender.resumeCount > 0) {
            c.eventsSender.resumeCount--
        }
        if (c.infoSender.resumeCount > 0) {
            c.infoSender.resumeCount--
        }
        // Keys may carry a prefix before the "\u200b#\u200b" separator; the tracked id follows it
        for (key in c.dedupKeys) {
            val indexOf = key.indexOf("\u200b#\u200b")
            val s = if (indexOf < 0) {
                key
            } else {
                key.substring(indexOf + 3)
            }
            c.pendingSet.remove(key)
            c.seenImpressions.remove(s)
        }
        c.dedupKeys.clear()
        val connectivity = AppServices.getAccount()
        synchronized(connectivity.lock) {
            // Removed under the account lock that guards its listener list; onResume adds it back.
            connectivity.listeners.remove(c.networkCallback)
        }
        AppServices.getTracker().uploadTimer.apply {
            if (resumeCount > 0) {
                resumeCount--
            }
        }
        super.onPause()
    }
    
    final override fun onPostResume() {
        super.onPostResume()
        synchronized(SessionMonitor::class.java) {
            SessionMonitor.instance.notifyState(2)
        }
        showDarkModeDialogIfNeeded()
    }
    
    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (AppServices.lazyPreferences.get() as PermissionManager).apply {
            for (i in 0 until permissions.size)
                // Each permission is reported separately, using the grant result at the same
                // index.
                onResult(requestCode, permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED)
        }
    }
    
    final override fun onResume() {
        try {
            // If super.onResume throws IllegalArgumentException, the activity is recreated and
            // none of the resume work below runs.
            super.onResume()
        } catch (e: IllegalArgumentException) {
            recreate()
            return
        }

        val c = AppServices.getScheduler()
        // Post-increment sends only on the transition from 0 to 1: a count of 0 sends and becomes
        // 1, and a count of 1 just becomes 2.
        if (c.eventsSender.resumeCount++ == 0) {
            c.eventsSender.send(false)
        }
        if (c.infoSender.resumeCount++ == 0) {
            c.infoSender.send(false)
        }
        c.resetSessionInfo()
        // The network callback added here is removed in onPause.
        AppServices.getAccount().addListener(c.networkCallback)

        AppServices.getTracker().uploadTimer.apply {
            if (resumeCount++ == 0) {
                send(false)
            }
        }

        val offlineManager = AppServices.getWorkerService()
        offlineManager.enabled = true
        offlineManager.ready = true

        offlineManager.session.touch()
        offlineManager.showIfReady()
    }
    
    final override fun onStart() {
        super.onStart()
        // started is set before the visibility check so the page receives onStart().
        started = true
        notifyWebViewVisibility()
        sessionStartMillis = System.currentTimeMillis()
        startUptime = SystemClock.uptimeMillis()
        (AppServices.lazyBadgeConfig.get() as BadgeConfig).updater?.update(this)
        val workController = RemoteCallFactory.getWorkManager(AppServices.appContext)
        if (workController != null) {
            // Queued badge work is cancelled while the app is in the foreground; onStop schedules
            // it again.
            val cancelTask = CancelWorkTask(workController, "show_launcher_badge", true)
            workController.taskExecutor.executeOnTaskThread(cancelTask)
        }
        AppServices.getWorkerService().session.touch()
        AppServices.getWorkerService().updateCurrentAd()
        // The splash ad is checked on every start, but only the first pass considers the launch
        // intent.
        showSplashAdIfNeeded()

        // The feed reloads only after more than an hour away: with a stop at 1,000,000 ms and a
        // start at 4,700,000 ms, the gap of 3,700,000 exceeds 3,600,000.
        if (lastStopTime > 0
            && SystemClock.elapsedRealtime() - lastStopTime > HOUR_MILLIS
            && webViewContainer != null
            && webViewContainer!!.isFeedPath()
        ) {
            webViewContainer?.webView?.runJavascript("reload()")
        }
    }
    
    final override fun onStop() {
        started = false
        // Marks the page hidden before session and upload work runs.
        notifyWebViewVisibility()

        val deltaTime =
            SystemClock.uptimeMillis() - startUptime

        val c = AppServices.getScheduler()
        // The session record uses seconds for both start and duration.
        c.record(SessionRecord(sessionStartMillis / 1000L, deltaTime / 1000L), false)
        // Pending items are handed to a NewsFeedbackTask on the scheduler's executor, after its
        // queued message 3 is removed.
        if (c.pendingCount > 0) {
            c.handler.removeMessages(3)
            TaskExecutor.execute(c.executor, NewsFeedbackTask(c, c.pendingCount), arrayOfNulls<Void>(0))
        }
        c.eventsSender.send(true)
        c.infoSender.apply {
            // If the info sender already sent today, its scheduled message is dropped.
            if (DateUtils.isToday(lastSentAt)) {
                handler.removeMessages(what)
            }
        }

        val u = AppServices.getTracker()
        // The same flush is done for the tracker when its request counter is positive.
        if (u.requestCounter > 0) {
            u.handler.removeMessages(2)
            TaskExecutor.execute(u.executor, NewsFeedbackTask(u, u.requestCounter), arrayOfNulls<Void>(0))
        }
        u.uploadTimer.send(true)

        (AppServices.lazyBadgeConfig.get() as BadgeConfig).updater?.update(this)

        val mInterval = AppServices.appContext.getSharedPreferences(
            PrefStore.FEED_CONFIG.storeId,
            Context.MODE_PRIVATE
        ).getInt("show_launcher_badge_interval", BadgeConfig.DEFAULT_INTERVAL)

        // An interval of 0 or less cancels the badge work. Otherwise the work is enqueued with
        // that delay in minutes, replacing any earlier one, so 30 gives a run 30 minutes after the
        // stop.
        if (mInterval <= 0) {
            val workController = RemoteCallFactory.getWorkManager(AppServices.appContext)
            if (workController != null) {
                val cancelTask = CancelWorkTask(workController, "show_launcher_badge", true)
                workController.taskExecutor.executeOnTaskThread(cancelTask)
            }
        } else {
            val context = AppServices.appContext
            val request =
                OneTimeRequestBuilder(LauncherBadgeWorker::class.java).setInitialDelay(mInterval.toLong(), TimeUnit.MINUTES)
            RemoteCallFactory.getWorkManager(context)?.enqueueUniqueWork(
                "show_launcher_badge",
                WorkPolicy.REPLACE,
                Collections.singletonList(request.build() as WorkRequestSpec)
            )
        }

        UploaderRegistry.instance?.let {
            // Every registered uploader is flushed, with one upload scheduled per uploader.
            for (uploader in it.uploaders) {
                (uploader as BatchUploader).flush()
                OSPUploaderAlarmService.scheduleUpload(2, "com.opera.app.osp.AVRO_UPLOAD")
            }
        }
        AppServices.getWorkerService().updateCurrentAd()
        // Stored last so the next onStart can measure time away.
        lastStopTime = SystemClock.elapsedRealtime()
        super.onStop()
    }
    
    companion object {
        @JvmField
        val MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(1L)

        @JvmField
        val HOUR_MILLIS = TimeUnit.HOURS.toMillis(1L)

        const val SPLASH_TAG_INDEX = 0

        /**
         * Read from prefs on every access, so a changed home_url applies at the next load.
         */
        @JvmStatic
        val homeUrl: String?
            get() = AppServices.appContext.getSharedPreferences(PrefStore.HOST_CONFIG.storeId, Context.MODE_PRIVATE)
                .getString("home_url", "https://news.example/lite/")

        /**
         * The splash hide delay comes from prefs and defaults to one minute.
         */
        @JvmStatic
        val h5ReadyTimeout: Long
            get() = AppServices.appContext.getSharedPreferences(PrefStore.HOST_CONFIG.storeId, Context.MODE_PRIVATE)
                .getLong("h5_ready_timeout", MINUTES_MILLIS)
    }
    
    final override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Forwards the trim level unchanged; onLowMemory passes TRIM_MEMORY_COMPLETE instead.
        MemoryTrimmer.instance.trim(level)
    }
    
    /**
     * Re-runs the dark mode dialog check.
     */
    final override fun z() {
        showDarkModeDialogIfNeeded()
    }
}
