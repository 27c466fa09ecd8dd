/*
 * Builds one of many app-wide values each time get() is called, chosen by the kind given to the
 * constructor. Nothing is cached here, so any sharing depends on the caller. Kinds cover locale
 * and device data, executors, highlight colour lists, system services, an HTTP client, an image
 * loader, push data and low-memory checks. Some kinds read other values through AppServices, such
 * as the ActivityManager behind lazyLocation and the HTTP client behind lazyConfigLoader, so those
 * must be available first.
 */
package unnamed

import android.app.ActivityManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.opera.app.newslite.R

import java.io.File
import java.io.IOException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Locale

import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

class ServiceFactory(
    val kind: Int
) : ValueSupplier {

    override fun get(): Any? {
        return when (kind) {
            0 -> {
                val country = PhoneUtils.getCountry()
                // An empty or null country falls back to the default country.
                if (TextUtils.isEmpty(country)) PhoneUtils.getDefaultCountry() else country
            }
            1 -> {
                // Collects device and app attributes as strings. An entry can be null where its
                // source returns null, for example the android id or the first-version setting.
                val map = HashMap<String, String?>()
                map["aid"] = PhoneUtils.androidId.get() as String?
                map["os"] = "android"
                map["osver"] = Build.VERSION.RELEASE
                map["osintver"] = Build.VERSION.SDK_INT.toString()
                map["product"] = "newslite"
                map["pkgver"] = "2.5.0"
                val context = AppServices.appContext
                map["pkgname"] = context.packageName
                map["manufacturer"] = Build.MANUFACTURER
                map["model"] = Build.MODEL
                // memoryClass is already in megabytes and the multiplications and divisions
                // cancel, so 256 gives "256".
                map["memory"] = ((AppServices.lazyLocation.get() as ActivityManager).memoryClass *
                    1024L * 1024L / 1024L / 1024L).toString()
                map["lowram"] = PhoneUtils.isLowRamDevice().toString()
                // This is true only when the availability check returns 0 and the store package is
                // installed.
                map["hasgp"] = (PlayServicesUtil.isGooglePlayServicesAvailable(context, 12451000) == 0 &&
                    SystemInfoUtils.getPackageInfoSafe(AppServices.appContext, "com.android.vending") != null).toString()
                // true when any of the Facebook family apps is installed
                map["hasfb"] = (SystemInfoUtils.getPackageInfoSafe(AppServices.appContext, "com.facebook.katana") != null ||
                    SystemInfoUtils.getPackageInfoSafe(AppServices.appContext, "com.facebook.lite") != null ||
                    SystemInfoUtils.getPackageInfoSafe(AppServices.appContext, "com.instagram.android") != null).toString()
                map["hasmytarget"] = false.toString()
                map["language"] = IoUtils.localeTag(Locales.current)
                val info = SystemInfoUtils.getPackageInfoSafe(context, context.packageName)
                // The !! throws if this app's package info cannot be read. firstInstallTime is
                // converted from milliseconds to seconds.
                map["pkgintver"] = info!!.versionCode.toString()
                map["instime"] = (info.firstInstallTime / 1000L).toString()
                map["inspkgver"] = AppServices.getInstance().getStringSetting("settings_first_app_version")
                // Yields an empty string when there is no telephony manager, no operator, or any
                // Throwable during the lookup.
                val networkOperator: String = try {
                    val manager = AppServices.getTelephonyManager()
                    if (manager != null) {
                        manager.networkOperator ?: ""
                    } else {
                        ""
                    }
                } catch (ignored: Throwable) {
                    ""
                }
                map["operator"] = networkOperator
                var country = PhoneUtils.getCountry()
                if (TextUtils.isEmpty(country)) {
                    country = PhoneUtils.getDefaultCountry()
                }
                // Upper-casing with Locale.US stops the device locale from changing the letters,
                // so "in" always becomes "IN" and never takes a dotted capital I.
                map["country"] = (country ?: "").uppercase(Locale.US)
                map["adpos0"] = "true"
                map
            }
            // The thread count is the number of FcmTokenKind values, never below 1.
            2 -> AppServices.newExecutor(Math.max(1, FcmTokenKind.values().size), 1, 0, "FcmToken")
            3 -> {
                // The array length follows HighlightStyles, but only indexes 0 to 2 are filled, so
                // any further slots stay null.
                val lists = arrayOfNulls<ColorStateList>(HighlightStyles.values().size)
                val context = AppServices.appContext
                lists[0] = ColorResolver.getColorStateList(context, R.color.button_highlight_selector)
                lists[1] = ColorStateList.valueOf(ColorResolver.getColor(context, R.color.button_highlight_light))
                val accent = ColorResolver.getColor(context, R.color.news_accent)
                // Keeps the accent colour but scales its alpha by 66/255 with integer division, so
                // alpha 255 becomes 66 and alpha 128 becomes 33.
                lists[2] = ColorStateList.valueOf(
                    Color.argb(
                        Color.alpha(accent) * 66 / 255,
                        Color.red(accent),
                        Color.green(accent),
                        Color.blue(accent)
                    )
                )
                lists
            }
            4 -> TelephonyCache(AppServices.getTelephonyManager())
            5 -> ServerConfigs(AppServices.appContext)
            6 -> Scheduler()
            7 -> FeedManager()
            8 -> NewsRequestsHolder()
            9 -> AdManager(AppServices.appContext)
            10 -> {
                // Mode 0 is Context.MODE_PRIVATE.
                val sharedPreferences =
                    AppServices.appContext.getSharedPreferences(PrefStore.PERMISSIONS.storeId, 0)
                PermissionManager(sharedPreferences)
            }
            // The processor count is clamped to 2..4, so one core gives 2 and eight cores give 4.
            11 -> AppServices.newExecutor(
                Runtime.getRuntime().availableProcessors().coerceIn(2, 4),
                1,
                10,
                "FacebookSdk"
            )
            // The service is looked up by name and cast to a nullable type, so a missing service
            // yields null.
            12 -> AppServices.appContext.getSystemService("phone") as TelephonyManager?
            13 -> AppServices.appContext.getSystemService("activity") as ActivityManager?
            14 -> PowerSaveMonitor(AppServices.appContext)
            15 -> NetworkMonitor()
            16 -> AppServices.appContext.getSystemService("connectivity") as ConnectivityManager?
            17 -> {
                val context = AppServices.appContext
                val builder = HttpClientBuilder()
                val cache = File(context.cacheDir, "news_okhttp")
                // Responses are cached on disk in a news_okhttp folder under the cache directory,
                // up to 10 MiB.
                builder.cache = HttpCache(cache, 10L * 1024 * 1024)
                val trustManagers = arrayOf<X509TrustManager>(CustomTrustManager())
                var sslContext: SSLContext? = null
                try {
                    // If getInstance throws, sslContext stays null and the builder keeps its
                    // current socket factory and trust manager.
                    sslContext = SSLContext.getInstance("TLS")
                    sslContext.init(null, trustManagers, SecureRandom())
                } catch (ignored: KeyManagementException) {
                } catch (ignored: NoSuchAlgorithmException) {
                }
                if (sslContext != null) {
                    val socketFactory = sslContext.socketFactory
                    val manager = trustManagers[0]
                    // routeDatabase is reset whenever the socket factory, the trust manager or,
                    // below, the hostname verifier differs from the builder's current value.
                    if (socketFactory != builder.sslSocketFactoryOrNull || manager != builder.x509TrustManagerOrNull) {
                        builder.routeDatabase = null
                    }
                    builder.sslSocketFactoryOrNull = socketFactory
                    builder.certificateChainCleaner = PlatformSupport.current.buildCertificateChainCleaner(manager)
                    builder.x509TrustManagerOrNull = manager
                }
                val verifier = CustomHostnameVerifier()
                if (verifier != builder.hostnameVerifier) {
                    builder.routeDatabase = null
                }
                builder.hostnameVerifier = verifier
                val cookieCache = SetCookieCache()
                val cookiePersistor = SharedPrefsCookiePersistor(context)
                // If the jar cannot be built from the stored cookies, both the in-memory cache and
                // the persisted store are cleared and construction is tried once more. A second
                // failure propagates.
                val cookieJar = try {
                    PersistentCookieJar(cookieCache, cookiePersistor)
                } catch (ignored: Exception) {
                    cookieCache.clear()
                    cookiePersistor.clear()
                    PersistentCookieJar(cookieCache, cookiePersistor)
                }
                builder.cookieJar = cookieJar
                builder.interceptors.add(UserAgentInterceptor())
                HttpClient(builder)
            }
            18 -> {
                val context = AppServices.appContext
                    ?: throw IllegalArgumentException("Context must not be null.")
                val applicationContext = context.applicationContext
                // Images download through the HTTP client from lazyConfigLoader. One memory cache
                // is shared by Stats, Dispatcher and MainThreadHolder.
                val configLoader = AppServices.lazyConfigLoader.get() as HttpClient
                val dispatcher = ImageDownloader(configLoader)
                val cache = ImageMemoryCache(applicationContext)
                val service = ThreadPoolExecutor2()
                val logger = RequestTransformers.identity
                val stats = Stats(cache)
                val listener = MainThreadHolder.handler
                val dispatcher2 = Dispatcher(
                    applicationContext,
                    service,
                    listener,
                    dispatcher,
                    cache,
                    stats
                )
                MainThreadHolder(applicationContext, dispatcher2, cache, logger, stats, false)
            }
            19 -> FeedbackTracker()
            20 -> AppServices.appContext.getSharedPreferences(PrefStore.PUSH_NOTIFICATIONS.storeId, 0)
            21 -> {
                val context = AppServices.appContext
                val defaultsHolder = PushConfig(context)
                val client = (defaultsHolder.lazyClient as LazyCache).get() as PushClient?
                var result: Any? = null
                // Stays null when there is no client or fetch throws IOException. Other exceptions
                // reach the caller.
                if (client != null) {
                    try {
                        result = (client as DefaultPushClient).fetch()
                    } catch (ignored: IOException) {
                    }
                }
                result
            }
            // The two NewsBar executors use the same parameters and differ only in name.
            22 -> AppServices.newExecutor(1, 1, 10, "NewsBarController")
            23 -> AppServices.newExecutor(1, 1, 10, "NewsBarRefreshIcon")
            24 -> PushHandler()
            25 -> SystemInfoProvider(1)
            26 -> {
                val parameterTypes = arrayOf<Class<*>>(String::class.java)
                // Reads this system property by calling the hidden
                // android.os.SystemProperties.get(String) through reflection.
                val args = arrayOf<Any?>("ro.miui.ui.version.name")
                var clazz: Class<*>? = null
                try {
                    clazz = Class.forName("android.os.SystemProperties")
                } catch (ignored: ClassNotFoundException) {
                }
                var result: Any? = null
                if (clazz != null) {
                    try {
                        result = AdStringUtils.invokeStatic(clazz, "get", parameterTypes, args)
                    } catch (ignored: Throwable) {
                    }
                }
                // This is null when the class is missing or the reflective call throws.
                result as String?
            }
            27 -> {
                try {
                    // Returns null when reading the secure setting throws SecurityException or
                    // NullPointerException.
                    Settings.Secure.getString(AppServices.appContext.contentResolver, "android_id")
                } catch (ignored: SecurityException) {
                    null
                } catch (ignored: NullPointerException) {
                    null
                }
            }
            28 -> {
                val manager = AppServices.lazyLocation
                val memoryClass = (manager.get() as ActivityManager).memoryClass
                val memoryInfo = ActivityManager.MemoryInfo()
                (manager.get() as ActivityManager).getMemoryInfo(memoryInfo)
                // totalMem is in bytes, so dividing by 1024 three times gives GiB: 3221225472
                // bytes becomes 3.0.
                val memoryGB = memoryInfo.totalMem / 1024.0f / 1024.0f / 1024.0f
                val newHandset = PhoneUtils.newHandset.get() as Boolean
                // Reports low memory when the heap class or the total RAM is under its limit. The
                // RAM limits are lower from API 26 on, and lower again when newHandset is true.
                // For example, API 30 with memoryClass 192, 1.8 GiB and newHandset false gives
                // true, because 1.8 is below 2.0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    memoryClass <= 128 || memoryGB < (if (newHandset) 1.5f else 2.0f)
                } else {
                    memoryClass < 192 || memoryGB < (if (newHandset) 2.0f else 2.5f)
                }
            }
            else -> {
                val result: Boolean
                // Fewer than four cores counts as low-end without reading memory at all.
                if (Runtime.getRuntime().availableProcessors() < 4) {
                    result = true
                } else {
                    val manager = AppServices.lazyLocation
                    val memoryClass = (manager.get() as ActivityManager).memoryClass
                    val memoryInfo = ActivityManager.MemoryInfo()
                    (manager.get() as ActivityManager).getMemoryInfo(memoryInfo)
                    val memoryGB = memoryInfo.totalMem / 1024.0f / 1024.0f / 1024.0f
                    // The early returns leave get() with true. Reaching result = false means both
                    // the heap class and the RAM passed the limits. For example, API 29 with
                    // memoryClass 256 and 1.0 GiB returns true, since 1.0 is at most 1.2.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (memoryClass <= 96 || memoryGB <= 1.2f) {
                            return true
                        }
                    } else if (memoryClass < 128 || memoryGB <= 1.5f) {
                        return true
                    }
                    result = false
                }
                result
            }
        }
    }
}
