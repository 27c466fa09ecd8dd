package unnamed

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.telephony.TelephonyManager

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

abstract class AppServices {
    companion object {
        @Volatile
        var appContext: Context? = null
        val lock: Monitor = Monitor()
        var settings: SettingsStore? = null
        var isConfigured = false
        var isStarted = false

        fun init(context: Context?) {
            if (context == null) return

            // Only an Application is kept. Any other context falls back to its applicationContext,
            // and anything else is ignored.
            val candidate = if (context is Application) context else context.applicationContext ?: return
            if (candidate !is Application) return

            // The first stored context wins, and later calls neither replace it nor refresh the
            // config loader again.
            synchronized(AppServices::class.java) {
                if (appContext == null) {
                    appContext = candidate
                    lazyConfigLoader.refresh()
                }
            }
        }

        val lazyNetworkInfo = LazyCache(ServiceFactory(5))

        /**
         * Companion initializers run in source order, so LazyMarker.value is touched after
         * lazyNetworkInfo is built and before the other caches.
         */
        init {
            LazyMarker.value
        }

        val lazyConfigLoader = LazyCache(ServiceFactory(17))
        val lazyAnalytics = LazyCache(ServiceFactory(6))
        val lazyCrypto = LazyCache(ServiceFactory(7))
        val lazyTracker = LazyCache(ServiceFactory(8))
        val lazyWorker = LazyCache(ServiceFactory(9))
        val lazyPreferences = LazyCache(ServiceFactory(10))

        val lazyExecutor = LazyCache(ServiceFactory(11))
        val lazyTelephony = LazyCache(ServiceFactory(12))
        val lazyLocation = LazyCache(ServiceFactory(13))
        val lazyStorage = LazyCache(ServiceFactory(14))
        val lazyAccount = LazyCache(ServiceFactory(15))
        val lazyDatabase = LazyCache(ServiceFactory(16))
        val lazySession = LazyCache(ServiceFactory(18))
        val lazyScheduler = LazyCache(ServiceFactory(19))

        fun getNetworkInfo(): ServerConfigs {
            val handler: Handler = MainThread.handler
            return lazyNetworkInfo.get() as ServerConfigs
        }

        fun getAnalytics(): AnalyticsService {
            val handler: Handler = MainThread.handler
            return lazyAnalytics.get() as AnalyticsService
        }

        fun getTracker(): RequestTracker {
            val handler: Handler = MainThread.handler
            return lazyTracker.get() as RequestTracker
        }

        fun getWorkerService(): AdManager {
            val handler: Handler = MainThread.handler
            return lazyWorker.get() as AdManager
        }

        fun getResources(): Resources {
            // Throws if init has not stored an Application yet.
            return appContext!!.getResources()
        }

        val backgroundThreadFactory: NamedThreadFactory = NamedThreadFactory("AppBG", 10)
        val backgroundExecutor: ExecutorService
        val serialExecutor: ExecutorService

        init {
            // Pool sizes scale with the number of CPU cores
            val cores = Runtime.getRuntime().availableProcessors()
            // Raw values before clamping: with 8 cores, 6 core threads and (8-1)*2 = 14 maximum.
            // With 2 cores, 1 and 5.
            val coreThreads = NumberUtils.clamp(if (cores > 4) (cores - 4) / 2 + 4 else cores - 1, 2, 8)
            val maxThreads = NumberUtils.clamp(if (cores > 4) (cores - 1) * 2 else cores * 2 + 1, coreThreads, 16)
            val executor = ScalingThreadPool(coreThreads, maxThreads, TimeUnit.SECONDS, LinkedBlockingQueue(), backgroundThreadFactory, maxThreads, coreThreads)
            // Core threads also time out, so an idle pool can drop to no threads.
            executor.allowCoreThreadTimeOut(true)
            backgroundExecutor = Executors.unconfigurableExecutorService(executor)
            // Both are wrapped so callers cannot reach the pool's setters. serialExecutor hands
            // its work to the background pool.
            serialExecutor = Executors.unconfigurableExecutorService(SerialExecutor(backgroundExecutor))
        }

        fun newExecutor(threads: Int, keepAliveSeconds: Int, threadPriority: Int, baseName: String): ExecutorService {
            // Values below 1 are raised to 1. Core equals maximum, so extra tasks wait in the
            // unbounded queue.
            val core = Math.max(1, threads)
            val executor = ThreadPoolExecutor(core, core, Math.max(1, keepAliveSeconds).toLong(), TimeUnit.SECONDS, LinkedBlockingQueue(), NamedThreadFactory(baseName, threadPriority))
            executor.allowCoreThreadTimeOut(true)
            return Executors.unconfigurableExecutorService(executor)
        }

        fun getInstance(): AnalyticsLogger {
            // Created once under lock, and every later call returns the same instance.
            synchronized(lock) {
                if (sharedInstance == null) {
                    sharedInstance = AnalyticsLogger()
                }
            }
            return sharedInstance!!
        }

        var sharedInstance: AnalyticsLogger? = null
        val dispatcher: Dispatcher = Dispatcher()

        fun getScheduler(): Scheduler {
            val handler: Handler = MainThread.handler
            return lazyScheduler.get() as Scheduler
        }

        fun getAccount(): AccountService {
            return lazyAccount.get() as AccountService
        }

        fun getTelephonyManager(): TelephonyManager {
            return lazyTelephony.get() as TelephonyManager
        }

        // Hands the shared executor to the Facebook SDK under its lock
        fun applyExecutor() {
            // The field is written only while holding that lock.
            val provider = lazyExecutor.get() as Executor
            val sdkLock: ReentrantLock = com.facebook.m.j
            sdkLock.lock()
            try {
                com.facebook.m.c = provider
            } finally {
                sdkLock.unlock()
            }
        }

        fun getSession(): MainThreadHolder {
            return lazySession.get() as MainThreadHolder
        }
    }
}
