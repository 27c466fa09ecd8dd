package unnamed;

import android.content.Context;
import android.webkit.WebSettings;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Settings shared by the app's web views: where they keep their databases, the user agent they
 * send and the platform's default one.
 */
public final class WebViewConfig {
    /** The URL schemes the app's web views load themselves. */
    public static final Set<String> schemes =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

    /**
     * The folder of the web views' databases (also used for geolocation permissions). The
     * application sets it on start, once the folder exists; null until then.
     */
    public static String DATABASE_PATH;

    /** Made once, on the first Samsung web view that needs it (see ConfiguredWebView). */
    public static String fileSystemPath;

    /** The token the app adds to the web views' user agent. */
    public static final String USER_AGENT_TOKEN = "ExampleReader/2.5.0";

    /** The platform web view's default user agent, worked out on first use. */
    public static final ValueSupplier manufacturerHolder = new ValueSupplier() {
        private String userAgent;

        @Override
        public synchronized Object get() {
            if (userAgent == null) {
                userAgent = defaultUserAgent();
            }
            return userAgent;
        }
    };

    private WebViewConfig() {
    }

    /** The user agent of the app's web views: the web view's own, followed by the app token. */
    public static String userAgentString(String defaultUserAgent) {
        if (defaultUserAgent == null || defaultUserAgent.isEmpty()) {
            return USER_AGENT_TOKEN;
        }
        return defaultUserAgent + " " + USER_AGENT_TOKEN;
    }

    private static String defaultUserAgent() {
        // The static holder has no context of its own; the running application serves.
        try {
            Context application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (application != null) {
                return WebSettings.getDefaultUserAgent(application);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Falls through to the system's HTTP user agent.
        }
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "";
    }
}
