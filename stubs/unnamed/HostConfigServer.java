// Stand-in for the host config and news servers (config.example, news.example): serves, on loopback only, the host config JSON, a news page that reports ready, and 200 to the backend's uploads.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class HostConfigServer {
    public final HttpServer server;
    public final String base;

    /** Starts on a free loopback port. */
    public HostConfigServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/v1/lite/host", ex -> send(ex, "application/json", hostConfig()));
        server.createContext("/lite/", ex -> send(ex, "text/html",
                "<html><body><script>if (window.OpNews) OpNews.onH5Ready();</script>News</body></html>"));
        server.createContext("/", ex -> send(ex, "application/json", "{}"));
        server.start();
    }

    /** The URL MainActivity fetches the host config from (HOST_CONFIG pref "config_url"). */
    public String configUrl() {
        return base + "v1/lite/host";
    }

    public String hostConfig() {
        return "{\"home_url\":\"" + base + "lite/\",\"path\":\"/lite/feeds\",\"h5_ready_timeout\":60000,"
                + "\"base_url\":\"" + base + "api/\",\"track_url\":\"" + base + "track/\","
                + "\"device_id\":\"stand-in-device\",\"user_id\":\"stand-in-user\",\"language_code\":\"en\","
                + "\"feed_host\":\"127.0.0.1\"}";
    }

    public void stop() {
        server.stop(0);
    }

    static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
