package unnamed;

/**
 * String helpers.
 */
public final class AdStringUtils {
    private AdStringUtils() {
    }

    /** The string written count times in a row; "" for a count of 0 or less. */
    /** Calls a static method of cls by reflection; passes on what the call throws. */
    public static Object invokeStatic(Class<?> cls, String name, Class<?>[] parameterTypes, Object[] args)
            throws ReflectiveOperationException {
        return cls.getMethod(name, parameterTypes).invoke(null, args);
    }

    public static String repeat(int count, String string) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(string);
        }
        return builder.toString();
    }

    /** Mixes two colours channel by channel: fraction 0 gives from, 1 gives to. */
    public static int blendColor(float fraction, int from, int to) {
        float keep = 1f - fraction;
        return android.graphics.Color.argb(
                Math.round(android.graphics.Color.alpha(from) * keep + android.graphics.Color.alpha(to) * fraction),
                Math.round(android.graphics.Color.red(from) * keep + android.graphics.Color.red(to) * fraction),
                Math.round(android.graphics.Color.green(from) * keep + android.graphics.Color.green(to) * fraction),
                Math.round(android.graphics.Color.blue(from) * keep + android.graphics.Color.blue(to) * fraction));
    }

    /** The "ac" (access) parameter of news backend requests: the connection type. */
    public static String acParameter() {
        return getConnectionType();
    }

    /** The kind of the active connection for the news page: wifi, cellular, ethernet, other or none. */
    public static String getConnectionType() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                AppServices.appContext.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "none";
        }
        if (caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "cellular";
        }
        if (caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        return "other";
    }

    /** The text trimmed, or null when it is null or blank. */
    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }

    /** Shows (true) or hides (false) the status bar of the main window, as the image viewer does. */
    public static void setSystemUiState(boolean visible) {
        android.view.Window window = StatusBarStyler.window;
        if (window == null) {
            return;
        }
        android.view.View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = visible ? flags & ~android.view.View.SYSTEM_UI_FLAG_FULLSCREEN : flags | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
        decor.setSystemUiVisibility(flags);
    }

    /** The channel the app was preinstalled for (preinstall branding "ChannelID"); null when none. */
    public static String getInstallChannel(android.content.Context context) {
        return context.getSharedPreferences(PrefStore.PREINSTALL_INFO.storeId, 0).getString("ChannelID", null);
    }
}
