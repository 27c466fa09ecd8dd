/*
 * Keeps process-wide services in static state: the application Context, stored once by init, and a
 * set of LazyCache slots whose contents the getters fetch and cast to their expected types. It
 * also holds shared thread pools sized from the CPU count, a lazily created SettingsManager, and a
 * weak handle to the current activity. init must succeed before getResources or anything else that
 * reads appContext, and init also refreshes the config loader cache. Companion initializers run in
 * declaration order, so the background pool exists before the serial executor built on it.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.telephony.TelephonyManager

import com.opera.app.settings.SettingsManager

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

abstract class AppServices {
    companion object {
        /**
         * Volatile so that a context written under the class lock in init is visible to threads
         * that read it without that lock; it stays uninitialized until init succeeds.
         */
        @Volatile
        lateinit var appContext: Context
        @JvmField
        val lock: Monitor = Monitor()
        @JvmField
        var isConfigured = false
        @JvmField
        var isStarted = false
        @JvmField
        var logger: Logger? = null
        @JvmField
        var adSettings: AdSettings? = null
        @JvmField
        var ui: UiController? = null

        @JvmStatic
        fun init(context: Context?) {
            if (context == null) return

            // Uses the context itself if it is an Application, otherwise its applicationContext; a
            // null there, or a result that is not an Application, ends the call with no effect.
            val candidate = if (context is Application) context else context.applicationContext ?: return
            if (candidate !is Application) return

            synchronized(AppServices::class.java) {
                // Only the first successful call stores a context; later calls change nothing,
                // even when they pass a different Application.
                if (!::appContext.isInitialized) {
                    appContext = candidate
                    AppContextHolder.context = candidate
                    // The refresh runs once, right after the context is set, while the lock is
                    // still held.
                    lazyConfigLoader.refresh()
                }
            }
        }

        @JvmField
        val lazyNetworkInfo = LazyCache(ServiceFactory(5))

        /**
         * Because initializers run in order, this reads LazyMarker after lazyNetworkInfo is
         * created and before the remaining caches exist.
         */
        init {
            LazyMarker.value
        }

        @JvmField
        val lazyConfigLoader = LazyCache(ServiceFactory(17))
        @JvmField
        val lazyAnalytics = LazyCache(ServiceFactory(6))
        @JvmField
        val lazyCrypto = LazyCache(ServiceFactory(7))
        @JvmField
        val lazyTracker = LazyCache(ServiceFactory(8))
        @JvmField
        val lazyWorker = LazyCache(ServiceFactory(9))
        @JvmField
        val lazyPreferences = LazyCache(ServiceFactory(10))

        @JvmField
        val lazyExecutor = LazyCache(ServiceFactory(11))
        @JvmField
        val lazyTelephony = LazyCache(ServiceFactory(12))
        @JvmField
        val lazyLocation = LazyCache(ServiceFactory(13))
        @JvmField
        val lazyStorage = LazyCache(ServiceFactory(14))
        @JvmField
        val lazyAccount = LazyCache(ServiceFactory(15))
        @JvmField
        val lazyDatabase = LazyCache(ServiceFactory(16))
        @JvmField
        val lazySession = LazyCache(ServiceFactory(18))
        @JvmField
        val lazyScheduler = LazyCache(ServiceFactory(19))
        @JvmField
        val lazyBadgeConfig = LazyCache(ValueSupplier { BadgeConfig() })

        /**
         * Each getter below returns what its cache holds, cast to one type; if the cache produces
         * anything else, the cast throws ClassCastException.
         */
        @JvmStatic
        fun getNetworkInfo(): ServerConfigs {
            val handler: Handler = MainThread2.handler
            return lazyNetworkInfo.get() as ServerConfigs
        }

        @JvmStatic
        fun getAnalytics(): Scheduler {
            val handler: Handler = MainThread2.handler
            return lazyAnalytics.get() as Scheduler
        }

        @JvmStatic
        fun getTracker(): NewsRequestsHolder {
            val handler: Handler = MainThread2.handler
            return lazyTracker.get() as NewsRequestsHolder
        }

        @JvmStatic
        fun getWorkerService(): AdManager {
            val handler: Handler = MainThread2.handler
            return lazyWorker.get() as AdManager
        }

        @JvmStatic
        fun getResources(): Resources {
            // Requires a prior successful init; otherwise reading the lateinit property throws.
            return appContext!!.getResources()
        }

        @JvmField
        val backgroundThreadFactory: NamedThreadFactory = NamedThreadFactory("AppBG", 10)
        @JvmField
        val backgroundExecutor: ExecutorService
        @JvmField
        val serialExecutor: ExecutorService

        init {
            // Pool sizes scale with the number of CPU cores
            val cores = Runtime.getRuntime().availableProcessors()
            // With 8 cores this gives (8-4)/2+4 = 6, and with 2 cores it gives 1;
            // ConfigHolder.clamp is then applied with bounds 2 and 8.
            val coreThreads = ConfigHolder.clamp(if (cores > 4) (cores - 4) / 2 + 4 else cores - 1, 2, 8)
            // With 8 cores this gives (8-1)*2 = 14, and with 2 cores it gives 5; the result is
            // bounded below by coreThreads and above by 16.
            val maxThreads = ConfigHolder.clamp(if (cores > 4) (cores - 1) * 2 else cores * 2 + 1, coreThreads, 16)
            val executor = ScalingThreadPool(coreThreads, maxThreads, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(), backgroundThreadFactory, maxThreads, coreThreads)
            // Lets idle core threads end as well, so an idle pool can drop to no threads.
            executor.allowCoreThreadTimeOut(true)
            // The wrapper hides the pool's tuning setters from callers.
            backgroundExecutor = Executors.unconfigurableExecutorService(executor)
            // Built on backgroundExecutor, so it has to come after that assignment.
            serialExecutor = Executors.unconfigurableExecutorService(SerialExecutor(backgroundExecutor))
        }

        @JvmStatic
        fun newExecutor(threads: Int, keepAliveSeconds: Int, threadPriority: Int, baseName: String): ExecutorService {
            // A thread count of 0 becomes 1. The keep-alive is raised to at least 1 second because
            // allowCoreThreadTimeOut rejects a zero keep-alive. Core size equals max size, so the
            // pool never grows past the requested count.
            val core = Math.max(1, threads)
            val executor = ThreadPoolExecutor(core, core, Math.max(1, keepAliveSeconds).toLong(), TimeUnit.SECONDS, LinkedBlockingQueue(), NamedThreadFactory(baseName, threadPriority))
            executor.allowCoreThreadTimeOut(true)
            return Executors.unconfigurableExecutorService(executor)
        }

        @JvmStatic
        fun getInstance(): SettingsManager {
            // The check and the creation happen together under the lock, so concurrent first calls
            // build only one SettingsManager.
            synchronized(lock) {
                if (sharedInstance == null) {
                    sharedInstance = SettingsManager()
                }
            }
            return sharedInstance!!
        }

        var sharedInstance: SettingsManager? = null
        @JvmField
        val dispatcher: HttpSender = HttpSender()

        @JvmStatic
        fun getScheduler(): FeedbackTracker {
            val handler: Handler = MainThread2.handler
            return lazyScheduler.get() as FeedbackTracker
        }

        @JvmStatic
        fun getAccount(): NetworkMonitor {
            return lazyAccount.get() as NetworkMonitor
        }

        @JvmStatic
        fun getTelephonyManager(): TelephonyManager {
            return lazyTelephony.get() as TelephonyManager
        }

        /**
         * Built on the first call; by lazy's default mode locks, so concurrent first calls share
         * one instance.
         */
        private val installTrackerHolder by lazy { InstallTracker() }

        @JvmStatic
        fun installTracker(): InstallTracker = installTrackerHolder

        // The activity in front, held weakly so a finished activity can go.
        @JvmField
        var currentActivity: WeakHandle? = null

        @JvmStatic
        fun setCurrentActivity(activity: Activity) {
            // Each call replaces the handle and drops the previous one.
            currentActivity = WeakHandle(activity)
        }

        // Hands the shared executor to the Facebook SDK under its lock
        @JvmStatic
        fun applyExecutor() {
            val provider = lazyExecutor.get() as Executor
            val sdkLock: ReentrantLock = com.facebook.m.j
            // The try/finally releases the lock even if the assignment throws.
            sdkLock.lock()
            try {
                com.facebook.m.c = provider
            } finally {
                sdkLock.unlock()
            }
        }

        @JvmStatic
        fun getSession(): MainThreadHolder {
            return lazySession.get() as MainThreadHolder
        }
    }
}
