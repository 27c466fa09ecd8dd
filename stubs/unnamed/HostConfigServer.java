// Stand-in for the news backend (config.example, news.example and the base and tracking URLs of its host config, and the OSP stats server): on loopback only, it serves the host config, a news page that reports ready, and the personalised push feed from push_feed.json beside this file, answers the uploads with 200, and keeps every request it receives.
package unnamed;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class HostConfigServer extends StandInServer {
    /** The push feed file, beside this source file (the build puts it on the class path). */
    public static final String FEED_FILE = "push_feed.json";

    /** Starts on a free loopback port. */
    public HostConfigServer() throws IOException {
        super();
    }

    /** The URL MainActivity fetches the host config from (HOST_CONFIG pref "config_url"). */
    public String configUrl() {
        return base + "v1/lite/host";
    }

    /** The news page (HOST_CONFIG pref "home_url"). */
    public String homeUrl() {
        return base + "lite/";
    }

    /** The OSP stats upload URL (ReporterBase.serverUrl). */
    public String ospUrl() {
        return base + "osp/v1/stats";
    }

    /**
     * Points the app at this server through the settings it reads: the HOST_CONFIG prefs
     * "config_url" and "home_url", and ReporterBase.serverUrl. The base and tracking URLs of the
     * news backend come with the host config that this server serves. The prefs are those of the
     * context the app reads, AppServices.appContext.
     */
    public void pointApp() {
        AppServices.appContext.getSharedPreferences(PrefStore.HOST_CONFIG.storeId, 0).edit()
                .putString("config_url", configUrl()).putString("home_url", homeUrl()).commit();
        ReporterBase.serverUrl = ospUrl();
    }

    /** The host config: the backend's base ("api/") and tracking ("track/") URLs name this server. */
    public String hostConfig() {
        return "{\"home_url\":\"" + homeUrl() + "\",\"path\":\"/lite/feeds\",\"h5_ready_timeout\":60000,"
                + "\"base_url\":\"" + base + "api/\",\"track_url\":\"" + base + "track/\","
                + "\"device_id\":\"stand-in-device\",\"user_id\":\"stand-in-user\",\"language_code\":\"en\","
                + "\"feed_host\":\"127.0.0.1\"}";
    }

    /** The push feed file's JSON, its "{base}" replaced by this server's base URL. */
    public String pushFeed() throws IOException {
        try (InputStream in = HostConfigServer.class.getResourceAsStream(FEED_FILE)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
        }
    }

    @Override
    protected void answer(HttpExchange exchange, Received request) throws IOException {
        if (request.path.equals("/v1/lite/host")) {
            send(exchange, "application/json", hostConfig());
        } else if (request.path.startsWith("/lite/")) {
            send(exchange, "text/html",
                    "<html><body><script>if (window.OpNews) OpNews.onH5Ready();</script>News</body></html>");
        } else if (request.path.endsWith("/v1/news/nativepush/personality")) {
            send(exchange, "application/json", pushFeed());
        } else if (request.path.startsWith("/img/")) {
            send(exchange, 200, "image/png", AdServer.png(64, 64));
        } else {
            // the uploads: log_session_events, log_session_info, log_request_events, the push
            // tracking token and log, the OSP stats
            send(exchange, "application/json", "{}");
        }
    }
}
