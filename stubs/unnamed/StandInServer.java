// Stand-in for the outside servers' common part: an HTTP server on loopback at a free port that keeps every request it receives, so that a run can read them back.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class StandInServer {
    /** A server stops by itself this long after its start, should its owner not stop it. */
    public static final long LIFETIME_MS = 10 * 60 * 1000L;

    /** One request as received: method, path, query (or null) and body (empty for a GET). */
    /** A query parameter, decoded; "" when absent. */
    public static String param(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name) && kv.length == 2) {
                return java.net.URLDecoder.decode(kv[1], java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    public static final class Received {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Received(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query != null ? "?" + query : "") + (body.isEmpty() ? "" : " " + body);
        }
    }

    public final HttpServer server;
    /** "http://127.0.0.1:PORT/". */
    public final String base;
    /** Every request received, in order. */
    public final List<Received> received = new ArrayList<>();
    /** Answers set by a run, by path; they win over the server's own. */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /** Paths a run makes fail, with the HTTP status to answer (body "{}"). */
    public final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final ExecutorService executor;
    private final Timer stopTimer = new Timer("stand-in-stop", true);

    protected StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        executor = Executors.newFixedThreadPool(2, r -> {
            Thread thread = new Thread(r, "stand-in-" + getClass().getSimpleName());
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::receive);
        server.start();
        stopTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                stop();
            }
        }, LIFETIME_MS);
    }

    private void receive(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            body = buffer.toString(StandardCharsets.UTF_8);
        }
        Received request = new Received(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), body);
        synchronized (received) {
            received.add(request);
            received.notifyAll();
        }
        try {
            String answer = answers.get(request.path);
            Integer failure = failures.get(request.path);
            if (failure != null) {
                send(exchange, failure, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            } else if (answer != null) {
                send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
            } else {
                answer(exchange, request);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Answers one request. */
    protected abstract void answer(HttpExchange exchange, Received request) throws IOException;

    /** The requests received so far whose path ends with pathEnd. */
    public List<Received> received(String pathEnd) {
        List<Received> list = new ArrayList<>();
        synchronized (received) {
            for (Received request : received) {
                if (request.path.endsWith(pathEnd)) list.add(request);
            }
        }
        return list;
    }

    /** Waits at most timeoutMs for a request whose path ends with pathEnd; null if none came. */
    public Received await(String pathEnd, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            while (true) {
                for (Received request : received) {
                    if (request.path.endsWith(pathEnd)) return request;
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) return null;
                received.wait(left);
            }
        }
    }

    public void stop() {
        stopTimer.cancel();
        server.stop(0);
        executor.shutdownNow();
    }

    protected static void send(HttpExchange exchange, String type, String body) throws IOException {
        send(exchange, 200, type, body.getBytes(StandardCharsets.UTF_8));
    }

    protected static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type.startsWith("image/") ? type : type + "; charset=utf-8");
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
