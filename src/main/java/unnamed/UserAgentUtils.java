package unnamed;

import android.os.Build;

/** The user agent the ad SDK sends: the given one with the app's product token added. */
public final class UserAgentUtils {
    private UserAgentUtils() {
    }

    public static String build(String userAgent) {
        String base = userAgent != null ? userAgent : "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        return base + " NewsLite";
    }
}
