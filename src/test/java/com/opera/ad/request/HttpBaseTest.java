/*
 * Checks HttpBase against a local JDK HttpServer on a free port. connect must send a POST with the
 * body when the request has one and a GET without one otherwise, adding SdkConfig.userAgent and
 * the shared static headers. readString must join the reply's lines without separators. The
 * handler stores each request's parts in fields that the tests read after send returns. stopServer
 * clears the static headers and user agent so that no test leaks into the next.
 */
package com.opera.ad.request;

import static org.junit.Assert.assertEquals;

import com.opera.ad.request.callback.Callback;
import com.opera.ad.util.SdkConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpBaseTest {

    private HttpServer server;
    private String method;
    private String userAgent;
    private String channel;
    private String body;

    @Before
    public void startServer() throws IOException {
        // Port 0 has the system pick a free port; url reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
            channel = exchange.getRequestHeaders().getFirst("X-Channel");
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The reply mixes \n and \r\n, so line joining is checked for both endings.
            byte[] reply = "first\nsecond\r\nthird".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(reply);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // HttpBase.headers is static and would otherwise carry X-Channel into later tests.
        HttpBase.headers.clear();
        SdkConfig.userAgent = null;
    }

    private String send(NetRequest request) throws IOException {
        URLConnection conn = new URL(request.url).openConnection();
        // connect sets up method, headers and body; the request goes out by the time
        // getInputStream returns.
        HttpBase.connect(conn, request);
        return HttpBase.readString(conn.getInputStream());
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/sdk_fetch";
    }

    @Test
    public void postSendsBodyUserAgentAndSharedHeaders() throws IOException {
        SdkConfig.userAgent = "TestAgent/1.0";
        HttpBase.headers.put("X-Channel", "lite");

        String reply = send(new NetRequest(url(), "{\"adCount\":1}", null));

        assertEquals("POST", method);
        assertEquals("{\"adCount\":1}", body);
        assertEquals("TestAgent/1.0", userAgent);
        assertEquals("lite", channel);
        // The three lines come back joined with no separator.
        assertEquals("firstsecondthird", reply);
    }

    @Test
    public void getSendsNoBody() throws IOException {
        // The cast picks the constructor taking a callback; a REPORT request with no body goes out
        // as GET.
        send(new NetRequest(url(), (Callback) null, 0, NetRequest.Purpose.REPORT));

        assertEquals("GET", method);
        assertEquals("", body);
    }

    @Test
    public void readStringJoinsLinesAndTakesNullAsEmpty() {
        assertEquals("ab", HttpBase.readString(new ByteArrayInputStream("a\nb\n".getBytes())));
        // A null stream gives an empty string rather than an exception.
        assertEquals("", HttpBase.readString(null));
    }
}
