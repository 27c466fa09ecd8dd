package unnamed;

import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/** Device facts for the request parameters: country, android id, memory class of the phone. */
public final class PhoneUtils {
    /** The ANDROID_ID (ServiceFactory kind 27). */
    public static final LazyCache androidId = new LazyCache(new ServiceFactory(27));
    /** Whether the phone shipped with a recent Android (10 or later), which raises the low-memory bar. */
    public static final LazyCache newHandset = new LazyCache(() -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);

    private PhoneUtils() {
    }

    /** The country of the SIM or network, else of the last known location; null when none is known. */
    public static String getCountry() {
        String country = SystemInfoUtils.getNetworkCountry();
        if (TextUtils.isEmpty(country)) {
            country = SystemInfoUtils.getLocationCountry();
        }
        return country;
    }

    /** The country of the default locale. */
    public static String getDefaultCountry() {
        return Locale.getDefault().getCountry();
    }

    public static boolean isLowRamDevice() {
        ActivityManager manager = (ActivityManager) AppServices.lazyLocation.get();
        return manager != null && manager.isLowRamDevice();
    }
}
