package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64

/**
 * Device, SIM, location and storage helpers, with values cached in the system utils preferences.
 */
object SystemInfoUtils {

    @JvmField
    val defaultLowPerfConfig = LazyCache(ServiceFactory(25)).also { it.prefetch() }

    @JvmField
    val deviceConfig = LazyCache(ServiceFactory(26))

    @JvmField
    val storageLock = Any()

    @JvmField
    val featureConfig = LazyCache(ServiceFactory(27))

    @JvmField
    val perfServerEnabled = FlagSource(4)

    init {
        LazyCache(ServiceFactory(28))
    }

    @JvmField
    val localLowPerf = LazyCache(ServiceFactory(29))

    @JvmField
    val serverLowPerf = LazyCache(SettingFactory(0))

    @JvmField
    val primaryFlag = FlagSource(5)

    @JvmField
    val secondaryFlag = FlagSource(6)

    /**
     * Both keys are hashed once at initialization and stay fixed for the process.
     */
    @JvmField
    val cookieIdKey = hashToStableId("opera_cookie_id_user_setting")

    @JvmField
    val cookieIdChecksumKey = hashToStableId("opera_cookie_id_user_setting_checksum")

    @JvmField
    val cookieConfig = LazyCache(SettingFactory(1))

    /**
     * These three caches are prefetched while the object initializes, before any getter can run.
     */
    init {
        LazyCache(SettingFactory(2)).prefetch()
        LazyCache(SettingFactory(3)).prefetch()
        LazyCache(SettingFactory(4)).prefetch()
    }

    /** Checks if the image data represented as a Base64 string is valid. */
    @JvmStatic
    fun isValidImage(imageData: String): Boolean {
        // Malformed Base64 returns false.
        val imgData = try {
            Base64.decode(imageData, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return false
        }
        val options = BitmapFactory.Options()
        // Only the header is parsed, so no pixel memory is allocated. Undecodable data leaves
        // outWidth at -1, which yields false.
        options.inJustDecodeBounds = true
        try {
            BitmapFactory.decodeByteArray(imgData, 0, imgData.size, options)
        } catch (e: Exception) { // Image data invalid
        }
        return options.outWidth > 0 && options.outHeight > 0
    }

    /**
     * Tries to clean this app's cache directories.
     *
     * @param context A `Context` object, used to obtain the application's cache directories.
     */
    @JvmStatic
    fun clearCacheDirs(context: Context) {
        FileCleaner.clean(context.cacheDir)
        // The external cache is cleaned only when external storage is emulated or mounted.
        // externalCacheDir is null when the external cache is unavailable.
        if ((Environment.isExternalStorageEmulated() || Environment.getExternalStorageState()
                .equals("mounted"))
        ) {
            val externalCacheDir = context.externalCacheDir
            if (externalCacheDir != null) {
                FileCleaner.clean(externalCacheDir)
            }
        }
    }

    /**
     * Returns the country of the last known location, or `null` if no location or country
     * is available.
     */
    @JvmStatic
    fun getLocationCountry(): String? {
        val resolver = LocationResolver.INSTANCE
        val location = resolver.findLastKnownLocation()
        var result: LocationInfo? = null
        if (location != null) {
            val onMainThread = MainThread2.isMainThread()
            // Off the main thread the cache is never read and resolve always runs. On the main
            // thread a cached result valid for this location is returned without locking.
            if (!onMainThread
                || !LocationResolver.isCacheValid(resolver.cached.also { result = it }, location, false)
            ) {
                synchronized(resolver.lock) {
                    result = resolver.resolveLocation(
                        location,
                        !onMainThread
                    )
                }
            }
        }
        return result?.countryCode
    }

    /**
     * Returns the ISO 3166-1 alpha-2 country code for the current network, or `null`
     * if the country could not be determined.
     */
    @JvmStatic
    fun getNetworkCountry(): String? {
        try {
            val tm = AppServices.getTelephonyManager()
            val country = getSimCountry(tm)
            if (country != null) {
                return country
            }
            // The network country is not used on CDMA phones, and only two-letter codes are
            // accepted. A null manager throws here; the catch turns that into null.
            if (tm!!.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                val countryIso = tm.networkCountryIso
                if (countryIso != null && countryIso.length == 2) {
                    return countryIso
                }
            }
        } catch (e: RuntimeException) {
        }
        return null
    }

    /** Derives a stable, non-negative numeric key from the given name. */
    @JvmStatic
    fun hashToStableId(str: String): String {
        // The high 32 bits come from String.hashCode. The low 32 bits come from 32-bit FNV-1a,
        // using its offset basis and prime, followed by shift-and-add mixing. Kotlin's shr is
        // arithmetic, so the sign bit spreads during mixing.
        val baseHash = str.hashCode().toLong() shl 32
        var h = -2128831035
        for (c in str) {
            h = (h xor c.code) * 16777619
        }
        h += h shl 13
        h = (h shr 7) xor h
        h += h shl 3
        h = h xor (h shr 17)
        h += h shl 5
        val value = baseHash or (h.toLong() and 0xFFFFFFFFL)
        // A result that is not positive is negated before formatting, so the string normally has
        // no minus sign.
        return (if (value <= 0L) -value else value).toString()
    }

    /**
     * Gets package information without raising a package not found exception.
     * @param context the application context, used for obtaining the [PackageManager].
     * @param packageName the full application package name that will be searched for.
     * @return A [android.content.pm.PackageInfo] if the package was found, null otherwise.
     */
    @Suppress("Deprecation") // Use new APIs when available
    @JvmStatic
    fun getPackageInfoSafe(context: Context, packageName: String): PackageInfo? {
        return try {
            val packageManager = context.packageManager
            // Android 13 and later take PackageInfoFlags; older versions take the int flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                packageManager.getPackageInfo(packageName, 0)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * Whether low-performance mode is on, using the server's setting once one has been received.
     */
    @JvmStatic
    val isLowPerfEnabled: Boolean
        get() {
            val prefs = AppServices.appContext.getSharedPreferences(
                PrefStore.SYSTEM_UTILS.storeId, Context.MODE_PRIVATE
            )
            // Once a server config has ever been received, the server value wins over the local
            // one from then on.
            return if (prefs.getBoolean("sysutil.ever_recv_low_perf_server_config", false)) {
                serverLowPerf.get() as Boolean
            } else {
                localLowPerf.get() as Boolean
            }
        }

    /** Checks whether the perf server is supported or not.  */
    @JvmStatic
    val isPerfServerEnabled: Boolean
        get() = perfServerEnabled.get() as Boolean

    /**
     * Obtains the ISO 3166-1 alpha-2 country code of the SIM. A new valid value is cached and
     * returned, otherwise the last cached value is returned.
     */
    @JvmStatic
    fun getSimCountry(tm: TelephonyManager?): String? {
        var country: String? = null
        try {
            country = tm?.simCountryIso
            if (country != null && country.length != 2) {
                country = null
            }
        } catch (e: RuntimeException) { // Unexpected framework bugs
        }
        val prefs = AppServices.appContext.getSharedPreferences(
            PrefStore.SYSTEM_UTILS.storeId, Context.MODE_PRIVATE
        )
        // The lock makes the read-compare-write atomic across the three SIM getters, which share
        // one preference file.
        synchronized(storageLock) {
            val simCountryCached = prefs.getString("sysutil.sim_country", null)
            // Only a non-empty value that differs from the cache is written. A null, empty or
            // non-two-letter reading returns the cached value, which may be null.
            if (!TextUtils.equals(country, simCountryCached) && !TextUtils.isEmpty(country)) {
                prefs.edit().putString("sysutil.sim_country", country).apply()
                return country
            }
            return simCountryCached
        }
    }

    /**
     * Obtains the mobile country code of the SIM. A new non-empty value is cached and returned,
     * otherwise the last cached value is returned.
     */
    @JvmStatic
    fun getSimMcc(): String? {
        // Forces the low-perf config to load; the value is discarded.
        defaultLowPerfConfig.get() as SystemInfoProvider
        val mcc = try {
            val tm = AppServices.getTelephonyManager()
            val countryCode =
                if (tm != null && tm.simState == TelephonyManager.SIM_STATE_READY) {
                    // The first three chars of the operator are the MCC, e.g. "12345" gives "123".
                    // A shorter string throws inside the try and becomes "".
                    tm.simOperator?.substring(0, 3)
                } else {
                    ""
                }
            // An empty reading, including a SIM that is not ready, returns the cached value, which
            // defaults to "".
            countryCode ?: ""
        } catch (e: Throwable) { // Unexpected framework bugs/exceptions
            ""
        }
        val prefs = AppServices.appContext.getSharedPreferences(
            PrefStore.SYSTEM_UTILS.storeId,
            Context.MODE_PRIVATE
        )
        synchronized(storageLock) {
            val simMccCached = prefs.getString("sysutil.mcc", "")
            if (!TextUtils.equals(mcc, simMccCached) && !TextUtils.isEmpty(mcc)) {
                prefs.edit().putString("sysutil.mcc", mcc).apply()
                return mcc
            }
            return simMccCached
        }
    }

    /**
     * Obtains the MNC of the SIM. A new non-empty value is cached and returned, otherwise the
     * last cached value is returned.
     */
    @JvmStatic
    fun getSimMnc(): String? {
        defaultLowPerfConfig.get() as SystemInfoProvider
        val mnc = try {
            val tm = AppServices.getTelephonyManager()
            val operator =
                if (tm != null && tm.simState == TelephonyManager.SIM_STATE_READY) {
                    // The chars after the first three are the MNC, e.g. "12345" gives "45" and
                    // "123" gives "", which falls back to the cached value.
                    tm.simOperator?.substring(3)
                } else {
                    ""
                }
            operator ?: ""
        } catch (e: Throwable) { // Unexpected framework bugs/exceptions
            ""
        }
        val prefs = AppServices.appContext.getSharedPreferences(
            PrefStore.SYSTEM_UTILS.storeId,
            Context.MODE_PRIVATE
        )
        synchronized(storageLock) {
            val simMncCached = prefs.getString("sysutil.mnc", "")
            if (!TextUtils.equals(mnc, simMncCached) && !TextUtils.isEmpty(mnc)) {
                prefs.edit().putString("sysutil.mnc", mnc).apply()
                return mnc
            }
            return simMncCached
        }
    }
}
