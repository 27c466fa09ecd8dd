// Stand-in for the news backend (config.example, news.example and the base and tracking URLs of its host config, and the OSP stats server): on loopback only, it serves the host config, a news page that reports ready, and the news feed and the personalised push from the articles of news_feed.json beside this file, chosen by the request's language, answers the uploads with 200, and keeps every request it receives.
package unnamed;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HostConfigServer extends StandInServer {
    /** The articles by language, beside this source file (the build puts it on the class path). */
    public static final String FEED_FILE = "news_feed.json";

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

    /**
     * The feed file's articles in the request's language (its "lang", such as "en_US"), their
     * "{base}" replaced by this server's base URL; none for a language the file lacks.
     */
    JSONArray articles(Received request) throws IOException, JSONException {
        try (InputStream in = HostConfigServer.class.getResourceAsStream(FEED_FILE)) {
            JSONObject feed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base));
            JSONArray articles = feed.optJSONArray(param(request.query, "lang").split("_")[0]);
            return articles != null ? articles : new JSONArray();
        }
    }

    /** The request id: the requesting user ("uid") and the number of this request on its path. */
    String requestId(Received request) {
        return param(request.query, "uid") + "-" + received(request.path).size();
    }

    /** The news feed: the language's articles and the request id. */
    String feed(Received request) throws IOException {
        try {
            return new JSONObject().put("request_id", requestId(request)).put("articles", articles(request)).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The personalised push: the language's first article as a web page push to the user. */
    String push(Received request) throws IOException {
        try {
            JSONObject article = articles(request).optJSONObject(0);
            if (article == null) {
                return "{\"pushes\":[]}";
            }
            JSONArray thumbnails = article.optJSONArray("thumbnail");
            String uri = "opera://dashboard/web?news_id=" + article.getString("news_id")
                    + "&news_entry_id=" + article.getString("news_entry_id") + "&request_id=" + requestId(request)
                    + "&category=" + article.optString("category") + "&source=127.0.0.1&timestamp=" + article.optLong("timestamp")
                    + "&original_url=" + URLEncoder.encode(article.getString("original_url"), StandardCharsets.UTF_8);
            JSONObject extra = new JSONObject().put("id", article.getString("news_entry_id"))
                    .put("title", article.getString("title")).put("text", article.optString("summary"))
                    .put("large_icon", thumbnails != null ? thumbnails.optString(0, null) : null).put("flags", "19");
            return new JSONObject().put("pushes", new JSONArray().put(new JSONObject().put("uri", uri)
                    .put("extra", extra.toString()))).toString();
        } catch (JSONException e) {
            throw new IOException(e);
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
            send(exchange, "application/json", push(request));
        } else if (request.path.endsWith("/v1/news/feed")) {
            send(exchange, "application/json", feed(request));
        } else if (request.path.startsWith("/img/")) {
            send(exchange, 200, "image/png", AdServer.png(64, 64));
        } else {
            // the uploads: log_session_events, log_session_info, log_request_events, the push
            // tracking token and log, the OSP stats
            send(exchange, "application/json", "{}");
        }
    }
}
