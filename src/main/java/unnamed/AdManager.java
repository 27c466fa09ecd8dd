/*
 * Decides when to load and show full-screen ads, rereading the ad config through getCurrentConfig
 * each time it decides. createAd builds a provider per config and keeps it in adRefs only weakly,
 * so callers hold the ones they need in fields such as preloaded and currentAd. showSplashAd
 * passes a chain of gates before it takes an ad: consent flags, enabled, ready, the
 * interstitialKey cap, loadAttempts, splashShown and timerRunning. A shown ad goes through
 * onSplashAdShown, which starts splashTimeoutTask and timerTask and sets the flags that keep later
 * calls from showing. The constructor subscribes the manager to app-state changes, config changes
 * and app events.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.opera.app.analytics.AggroAdConfigName;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public final class AdManager {
    // Key that is never stored in the ad cache.
    public static final AdKey SENTINEL_KEY = new AdKey();
    /**
     * Delay for splashTimeoutTask when optFlags gives no positive interval: 10 seconds, that is
     * 10000 ms.
     */
    public static final long SPLASH_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10);
    /**
     * Delay for timerTask when optFlags gives no positive interval: 60000 ms.
     */
    public static final long DEFAULT_WAIT_MS = TimeUnit.MINUTES.toMillis(1);
    public final AdListener2 adEvents = new AdListener2();
    public final AdRequestQueue clock = new AdRequestQueue();
    public final ConfigStore configStore = new ConfigStore();
    public final AdCache adState = new AdCache(0);
    public final AdCacheGroup adGroup = new AdCacheGroup(this.adState);
    /**
     * Maps an AdKey to a WeakReference of its provider. Entries whose provider was collected are
     * removed lazily by getCachedAd or removeClearedAds.
     */
    public final HashMap adRefs = new HashMap();
    public final ShowCap splashKey = new ShowCap("splash");
    public final AdTimerTask splashTimeoutTask;
    /**
     * The one cap that both nextAdEntry and showSplashAd test; showSplashAd also stores it with a
     * shown native ad and on a SplashAdFragment.
     */
    public final ShowCap interstitialKey;
    /**
     * Keyed weakly by the native ad being shown; showSplashAd does nothing while it holds any
     * entry.
     */
    public final WeakHashMap showingActivities;
    public final AdTimerTask timerTask;
    public final Context context;
    /**
     * Fallback-pool provider kept by updateCurrentAd; holding it here keeps it alive, since adRefs
     * holds it only weakly.
     */
    public AdProvider currentAd;
    // The interstitial provider that showIfReady preloads.
    public AdProvider preloaded;
    /**
     * While false, updateCurrentAd and showSplashAd return at once.
     */
    public boolean enabled;
    public boolean ready;
    public final Logger logger;
    /**
     * Set by onSplashAdShown and cleared by onSplashFinished; showSplashAd shows nothing while it
     * is true.
     */
    public boolean splashShown;
    /**
     * Compared with the interstitial config's minLoadAttempts, or with 3 when there is no such
     * config.
     */
    public int loadAttempts;
    /**
     * Set by startTimer; showSplashAd shows nothing while it is true.
     */
    public boolean timerRunning;
    public final AdSession session = new AdSession();
    public final ImpressionTracker impressionTracker = new ImpressionTracker();
    // Request slots (RequestConfig2.slotId) whose fetched token LoadCallback keeps; set from the ad config.
    public final SlotAnalytics analytics = new SlotAnalytics();

    public static final class SlotAnalytics {
        public final Set<String> enabledSlots = new java.util.HashSet<>();
    }

    /** The slots enabled are those of the current ad config: its configs' ids, and the splash unit when it names a splash. */
    public final SlotAnalytics getAnalytics() {
        AdConfigResponse config = getCurrentConfig();
        analytics.enabledSlots.clear();
        analytics.enabledSlots.addAll(config.adIds);
        if (config.splashConfig != null || config.returnPagePushConfig != null) {
            analytics.enabledSlots.add("splash");
        }
        return analytics;
    }

    public AdManager(Context context) {
        new ShowCap("push_splash");
        this.splashTimeoutTask = new AdTimerTask(this, 1);
        this.interstitialKey = new ShowCap("interstitial");
        this.showingActivities = new WeakHashMap();
        this.timerTask = new AdTimerTask(this, 2);
        this.context = context;
        Handler handler = MainThread2.handler;
        // The logger is created once and then shared through AppServices, so this.logger is the
        // same instance for every manager.
        if (AppServices.logger == null) {
            AppServices.logger = new Logger();
        }
        this.logger = AppServices.logger;
        AppStateMonitor monitor = AppStateMonitor.INSTANCE;
        AppStateListener listener = new AppStateListener(this);
        monitor.listeners.add(listener);
        // The observer goes into the config store's listener set, so config changes reach this
        // manager.
        ConfigObserver callback = new ConfigObserver(1, this);
        ConfigStore configStore = this.configStore;
        ((Set) configStore.listeners).add(callback);
        EventDispatcher.register(new AdEventSubscriber(this));
    }

    /**
     * True when consent flag 1 is absent. showIfReady, showInterstitial and showSplashAd test this
     * before they take or fill an ad.
     */
    public static boolean isAdFree() {
        return !AdConsent.hasFlag(1);
    }

    public void showIfReady() {
        AppServices.getWorkerService();
        // Preloads only when the user is not ad-free and flag 16 is set. nextAdEntry gives null
        // when there is no interstitial config or its cap is used up, and then nothing is loaded.
        if (!isAdFree() && AdConsent.hasFlag(16)) {
            AdEntry nextAdEntry = nextAdEntry();
            if (nextAdEntry != null) {
                // Held here: the provider cache keeps it only weakly, and the next fill needs it.
                this.preloaded = nextAdEntry.provider;
                nextAdEntry.provider.fill(new AdListener2(nextAdEntry.config));
            }
        }
    }

    public void showInterstitial() {
        boolean p;
        AppServices.getWorkerService();
        // p ends true, which blocks the show, when the user is ad-free, flag 2 is missing, or the
        // loaded consent state is restricted.
        if (!isAdFree() && AdConsent.hasFlag(2)) {
            AdConsent.load();
            p = AdConsent.isRestricted(AdConsent.state);
        } else {
            p = true;
        }
        if (!p) {
            SplashAdConfig splashAdConfig = getCurrentConfig().splashConfig;
            // With no splash config there is no entry and nothing is tracked or filled.
            AdEntry adEntry = splashAdConfig == null ? null : new AdEntry(createAd(splashAdConfig), splashAdConfig);
            if (adEntry != null) {
                AdTracker.trackShow();
                adEntry.provider.fill(new AdListener2(adEntry.config));
            }
        }
    }

    public AdEntry nextAdEntry() {
        InterstitialAdConfig interstitialConfig = getCurrentConfig().interstitialConfig;
        if (interstitialConfig == null) {
            return null;
        }
        ShowCap adSlot = this.interstitialKey;
        // The cap is tested against the config's own showLimit and limitWindow. createAd may hand
        // back a provider already cached for this config.
        if (!adSlot.canShow(interstitialConfig.showLimit, interstitialConfig.limitWindow)) {
            return null;
        }
        return new AdEntry(createAd(interstitialConfig), interstitialConfig);
    }

    public void updateCurrentAd() {
        boolean z = this.enabled;
        if (!z) {
            return;
        }
        AdProvider adProvider = this.currentAd;
        // instanceof is false for null, so a missing or unfilled currentAd is replaced, and a
        // filled one is kept as it is.
        if (!(adProvider instanceof AdProvider) || !adProvider.isFilled()) {
            AdConfig adConfig = getCurrentConfig().fallbackPoolConfig;
            // Without a fallback pool config the old provider is dropped rather than kept.
            if (adConfig == null) {
                this.currentAd = null;
                return;
            }
            AdProvider createAd = createAd(adConfig);
            this.currentAd = createAd;
            createAd.fill(new AdListener2(adConfig));
        }
    }

    public final void showSplashAd(Activity activity) {
        boolean canShow;
        boolean z = false;
        // Because showingActivities has weak keys, its entry goes away once the shown native ad
        // object is collected.
        if (this.showingActivities.isEmpty()) {
            AppServices.getWorkerService();
            if (isAdFree()) {
                canShow = false;
            } else {
                canShow = AdConsent.hasFlag(16);
            }
            if (!canShow || !this.enabled || !this.ready) {
                return;
            }
            InterstitialAdConfig interstitialConfig = getCurrentConfig().interstitialConfig;
            ShowCap adSlot = this.interstitialKey;
            // With an interstitial config, its cap and minLoadAttempts decide. For example,
            // minLoadAttempts 2 with loadAttempts 1 returns, and loadAttempts 2 goes on.
            if (interstitialConfig != null) {
                if (adSlot.canShow(interstitialConfig.showLimit, interstitialConfig.limitWindow)) {
                    int i = interstitialConfig.minLoadAttempts;
                    if (i <= this.loadAttempts) {
                        z = true;
                    }
                }
                if (!z) {
                    return;
                }
            } else if (!adSlot.canShow(3, CappedAdConfig.DEFAULT_LIMIT_WINDOW) || 3 > this.loadAttempts) {
                return;
            }
            // The config is read again because getCurrentConfig reloads on each call. With no
            // interstitial config nothing is shown here, even when the defaults above passed.
            if (!this.splashShown && !this.timerRunning && getCurrentConfig().interstitialConfig != null) {
                AdEntry nextAdEntry = nextAdEntry();
                if (nextAdEntry != null) {
                    boolean shown = false;
                    AdConfig adConfig = nextAdEntry.config;
                    String adId = adConfig.adId;
                    AdProvider adProvider = nextAdEntry.provider;
                    // takeAd(null) leads to one of three paths. A native ad is shown over the
                    // activity and tracked. No ad triggers a refill. Any other ad is handed to a
                    // SplashAdFragment that is posted for display.
                    Ad2 ad = adProvider.takeAd(null);
                    if (ad instanceof NativeAdBase) {
                        NativeAdBase nativeAdBase = (NativeAdBase) ad;
                        nativeAdBase.reset();
                        this.showingActivities.put(nativeAdBase, adSlot);
                        EventDispatcher.post(new AdDisplayEvent());
                        // NativeAdBase.current holds the shown ad only weakly.
                        NativeAdBase.current = new WeakReference(nativeAdBase);
                        activity.getApplication();
                        nativeAdBase.adConfig = adConfig;
                        nativeAdBase.show(activity);
                        shown = true;
                    } else if (ad == null) {
                        EventDispatcher.post(new AdDisplayEvent());
                        adProvider.fill(new AdListener2(adConfig));
                    } else {
                        SplashAdFragment fragment = new SplashAdFragment();
                        fragment.mPendingUpdate = ad;
                        fragment.mCap = adSlot;
                        EventDispatcher.post(new ShowFragmentEvent(fragment, "splash_ad_fragment_tag"));
                        shown = true;
                    }
                    if (shown) {
                        onSplashAdShown();
                    }
                }
            }
        }
    }

    /** A full-screen ad showed: no other shows until its timeout, nor within the re-show interval. */
    public void onSplashAdShown() {
        this.splashShown = true;
        AdTimerTask adTimerTask = this.splashTimeoutTask;
        // Cancelling first leaves at most one pending timeout.
        MainThread2.cancel(adTimerTask);
        OptFlagsConfig optFlags = getCurrentConfig().optFlags;
        // For example, a globalFAMinIntervalInSeconds of 30 gives 30000 ms. A value of 0, a
        // negative value, or missing optFlags keeps 10000 ms.
        long j = SPLASH_TIMEOUT_MS;
        if (optFlags != null) {
            long j2 = optFlags.globalFAMinIntervalInSeconds;
            if (j2 > 0) {
                j = TimeUnit.SECONDS.toMillis(j2);
            }
        }
        MainThread2.postDelayed(adTimerTask, j);
        // The re-show timer starts at the same moment and reads the same interval setting.
        startTimer();
    }

    /** Starts following the app's foreground state. */
    public void start() {
        ((android.app.Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(AppStateMonitor.INSTANCE);
    }

    /** The exit ad on back: the interstitial, shown like the splash ad but under its own cap. */
    public void showExitAd(Activity activity) {
        showSplashAd(activity);
    }

    public void onSkip() {
        logger.log("splash ad skipped");
    }

    /** The splash ad page closed: its timeout is over. */
    public void onSplashFinished() {
        // Cancelling the pending timeout keeps it from firing after the page has closed.
        MainThread2.cancel(splashTimeoutTask);
        splashShown = false;
    }

    public void startTimer() {
        // Marks the timer as running and reposts timerTask, replacing any pending one. A 45-second
        // setting gives 45000 ms; with no positive setting the delay is 60000 ms.
        this.timerRunning = true;
        AdTimerTask adTimerTask = this.timerTask;
        MainThread2.cancel(adTimerTask);
        OptFlagsConfig adConfig3 = getCurrentConfig().optFlags;
        long j = DEFAULT_WAIT_MS;
        if (adConfig3 != null) {
            long j2 = adConfig3.globalFAMinIntervalInSeconds;
            if (j2 > 0) {
                j = TimeUnit.SECONDS.toMillis(j2);
            }
        }
        MainThread2.postDelayed(adTimerTask, j);
    }

    public AdConfigResponse getCurrentConfig() {
        // Calls load() on the store's provider every time before reading its current value. The
        // casts expect a ConfigLoader holding an AdConfigResponse.
        ConfigLoader loader = (ConfigLoader) this.configStore.provider;
        loader.load();
        return (AdConfigResponse) loader.current.getValue();
    }

    public AdProvider createAd(AdConfig adConfig) {
        MediationAdRequest mediationAdRequest;
        AggroAdConfigName configName = adConfig.configName;
        if (configName != AggroAdConfigName.VALUE_6 && configName != AggroAdConfigName.VALUE_12) {
            AggroAdConfigName fallbackName = AggroAdConfigName.VALUE_8;
        }
        // A live cached provider for an equal AdKey is returned first, so repeated calls for one
        // config share a provider.
        AdKey adKey = new AdKey(adConfig);
        AdProvider cachedAd = getCachedAd(adKey);
        if (cachedAd != null) {
            return cachedAd;
        }
        // Native configs get the placement "article_page". Splash and return-page push configs get
        // a SplashMediationAdRequest. All others get a request with no placement.
        boolean z = adConfig instanceof NativeAdConfig;
        if (z) {
            NativeAdConfig nativeAdConfig = (NativeAdConfig) adConfig;
            mediationAdRequest = new MediationAdRequest(nativeAdConfig, "article_page", "", null);
        } else if ((adConfig instanceof SplashAdConfig) || (adConfig instanceof ReturnPagePushAdConfig)) {
            mediationAdRequest = new SplashMediationAdRequest(adConfig);
        } else {
            mediationAdRequest = new MediationAdRequest(adConfig, null, null, null);
        }
        // The cache holds the new provider only weakly, so it lasts only while a caller such as
        // preloaded or currentAd holds it.
        cacheAd(adKey, mediationAdRequest);
        return mediationAdRequest;
    }

    public void cacheAd(AdKey adKey, AdProvider adProvider) {
        // SENTINEL_KEY is refused. For any other key, a later put with an equal key replaces the
        // earlier reference.
        if (adKey == SENTINEL_KEY) {
            return;
        }
        this.adRefs.put(adKey, new WeakReference(adProvider));
    }

    public AdProvider getCachedAd(AdKey adKey) {
        AdProvider cachedAd = null;
        if (adKey == SENTINEL_KEY) {
            return null;
        }
        WeakReference weakReference = (WeakReference) this.adRefs.get(adKey);
        if (weakReference != null) {
            cachedAd = (AdProvider) weakReference.get();
            // A cleared referent is removed when it is found, so null covers both "no entry" and
            // "entry collected".
            if (cachedAd == null) {
                this.adRefs.remove(adKey);
            }
        }
        return cachedAd;
    }

    public void removeClearedAds() {
        // Removing through the iterator lets entries go during the walk without a
        // ConcurrentModificationException.
        Iterator it = this.adRefs.entrySet().iterator();
        while (it.hasNext()) {
            if (((WeakReference) ((Map.Entry) it.next()).getValue()).get() == null) {
                it.remove();
            }
        }
    }
}
