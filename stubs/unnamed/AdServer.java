// Stand-in for the ad server (ads.example, its ad config and mediation addresses, and the OM JS CDN cdn.example): on loopback only, it answers api/v1/sdk_fetch with an ad response built from the request, serves the OM JS script, the images and video its ads name, and 200 to the trackers, and keeps every request it receives.
package unnamed;

import com.opera.ad.AdFormat;
import com.opera.ad.CreativeType;
import com.opera.ad.util.SdkConfig;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdServer extends StandInServer {
    /** The OM JS script that the server serves. */
    public static final String OMID_JS = "var OmidSessionClient = {stand_in: true};";
    /** Its Last-Modified time. */
    public static final long OMID_JS_MODIFIED = 1700000000000L;

    /** The ad format of a placement, set by a run; a placement not named here is guessed by its key. */
    public final Map<String, AdFormat> formats = new ConcurrentHashMap<>();
    /** The creative type to serve to a placement, set by a run; else the format's own. */
    public final Map<String, CreativeType> creativeTypes = new ConcurrentHashMap<>();
    /** The reply's fetchConfig object (JSON), or null to leave it out. */
    public volatile String fetchConfig;
    /** The click target of a placement's ads, set by a run; else WEBPAGE (clickUrl base+click/ID). */
    public final Map<String, com.opera.ad.ClickTarget> clickTargets = new ConcurrentHashMap<>();
    /** Set by a run: the HTML creatives are MRAID ones (they load mraid.js and call mraid.open). */
    public volatile boolean mraid;
    /**
     * The MRAID script: what the SDK's MRAID view calls (placement type, log level, screen and max
     * size, supported features, position, and the ready, stateChange and viewableChange events) and
     * what a creative calls, as the MRAID standard names them. open, close, expand and resize
     * become mraid:// navigations, which the view takes; expand and resize carry the orientation
     * and resize properties the creative set.
     */
    public static final String MRAID_JS = "(function() {"
            + " var state = 'loading', placementType = '', viewable = false, listeners = {}, screenSize = {},"
            + " maxSize = {}, position = {}, features = {}, resizeProperties = {}, orientationProperties = {};"
            + " function fire(event, args) { (listeners[event] || []).slice().forEach(function(l) { l.apply(null, args); }); }"
            + " function call(command, params) { var query = Object.keys(params || {}).map(function(k) {"
            + " return k + '=' + encodeURIComponent(params[k]); }).join('&');"
            + " location = 'mraid://' + command + (query ? '?' + query : ''); }"
            + " window.mraid = {LogLevelEnum: {DEBUG: 0, INFO: 1, WARNING: 2, ERROR: 3, NONE: 4}, logLevel: 0,"
            + " setPlacementType: function(type) { placementType = type; },"
            + " setScreenSize: function(w, h) { screenSize = {width: w, height: h}; },"
            + " setMaxSize: function(w, h) { maxSize = {width: w, height: h}; },"
            + " setCurrentPosition: function(x, y, w, h) { position = {x: x, y: y, width: w, height: h}; },"
            + " setSupports: function(f) { features = f; },"
            + " fireReadyEvent: function() { fire('ready', []); },"
            + " fireStateChangeEvent: function(s) { state = s; fire('stateChange', [s]); },"
            + " fireViewableChangeEvent: function(v) { viewable = v; fire('viewableChange', [v]); },"
            + " addEventListener: function(event, l) { (listeners[event] = listeners[event] || []).push(l); },"
            + " removeEventListener: function(event, l) { listeners[event] = (listeners[event] || []).filter("
            + "function(o) { return l && o !== l; }); },"
            + " getState: function() { return state; }, getPlacementType: function() { return placementType; },"
            + " isViewable: function() { return viewable; }, supports: function(f) { return !!features[f]; },"
            + " getScreenSize: function() { return screenSize; }, getMaxSize: function() { return maxSize; },"
            + " getCurrentPosition: function() { return position; },"
            + " setResizeProperties: function(p) { resizeProperties = p; },"
            + " setOrientationProperties: function(p) { orientationProperties = p; },"
            + " open: function(url) { call('open', {url: url}); }, close: function() { call('close'); },"
            + " expand: function() { call('expand', orientationProperties); },"
            + " resize: function() { call('resize', resizeProperties); }};"
            + "})();";
    /** Paths that a run makes fail: a request whose path starts with one is answered HTTP 500. */
    public final java.util.Set<String> failing = ConcurrentHashMap.newKeySet();
    /** The reply's statusCode: 0 serves ads, any other value is a server error with no ads. */
    public volatile int statusCode;

    public AdServer() throws IOException {
        super();
    }

    /** The OM JS script's URL (SdkConfig.omidScriptUrl). */
    public String omidScriptUrl() {
        return base + "om/omjs/Service/omsdk-v1.js";
    }

    /**
     * Points the SDK and the app's ad parts at this server through the settings they read:
     * SdkConfig.serverUrl and omidScriptUrl, ConfigLoader.serverUrl (the ad config, answered by
     * adConfig()) and AdCache2.serverUrl (mediation, answered by mediationReply()).
     */
    public void pointApp() {
        SdkConfig.serverUrl = base;
        SdkConfig.omidScriptUrl = omidScriptUrl();
        SdkConfig.mraidScriptUrl = base + "a/js/mraid.js";
        ConfigLoader.serverUrl = base + "config/v1/lite";
        AdCache2.serverUrl = base + "mediation/v1/fetch";
    }

    /** The ad config: the splash and interstitial slots with their show limits (3 a day). */
    public static String adConfig() throws JSONException {
        JSONArray slots = new JSONArray();
        for (String name : new String[]{"Splash", "Interstitial"}) {
            String data = new JSONObject().put("id", name.toLowerCase() + "_native").put("show_limit", 3)
                    .put("limit_window_seconds", 86400).toString();
            slots.put(new JSONObject().put("name", name)
                    .put("data", java.util.Base64.getEncoder().encodeToString(data.getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        }
        return new JSONObject().put("ret", "ok").put("dat", slots).toString();
    }

    /** The mediation answer: a token (the SDK placement) made from the query's key, slot and format; none without a key. */
    public static String mediationReply(String query) throws JSONException {
        String key = param(query, "key");
        if (key.isEmpty()) return "{}";
        java.util.Set<String> parts = new java.util.LinkedHashSet<>();
        for (String part : new String[]{key, param(query, "slot"), param(query, "format")}) {
            if (!part.isEmpty()) parts.add(part);
        }
        return new JSONObject().put("token", String.join("-", parts)).toString();
    }

    /** The format of a placement: set in formats, else guessed from its key, else NATIVE. */
    public AdFormat formatOf(String placement) {
        AdFormat format = formats.get(placement);
        if (format != null) return format;
        String key = placement.toLowerCase();
        if (key.contains("interstitial")) return AdFormat.INTERSTITIAL;
        if (key.contains("scroller")) return AdFormat.INTER_SCROLLER;
        if (key.contains("banner")) return AdFormat.BANNER;
        return AdFormat.NATIVE;
    }

    static CreativeType typeOf(AdFormat format) {
        switch (format) {
            case INTERSTITIAL:
                return CreativeType.DISPLAY_HTML_320x480;
            case BANNER:
            case INTER_SCROLLER:
                return CreativeType.DISPLAY_HTML_300x250;
            default:
                return CreativeType.NATIVE_NEWSFLOW_1_IMAGE;
        }
    }

    /** The sdk_fetch reply for a request body: adCount ads of the placement's creative type. */
    public String fetchReply(String requestBody) throws JSONException {
        JSONObject request = new JSONObject(requestBody);
        String placement = request.optString("placementKey");
        int count = Math.max(1, request.optInt("adCount", 1));
        CreativeType type = creativeTypes.get(placement);
        if (type == null) type = typeOf(formatOf(placement));
        JSONArray supported = request.optJSONArray("supportedCreativeTypes");
        boolean offered = supported == null;
        for (int i = 0; supported != null && i < supported.length(); i++) {
            offered |= type.type.equals(supported.optString(i));
        }
        // A placement whose type no run set gets the first type the request supports.
        for (CreativeType first : CreativeType.values()) {
            if (!offered && !creativeTypes.containsKey(placement) && first.type.equals(supported.optString(0))) {
                type = first;
                offered = true;
            }
        }
        JSONObject reply = new JSONObject()
                .put("sessionId", "stand-in-session")
                .put("statusCode", statusCode)
                .put("message", statusCode == 0 ? "OK" : "stand-in error")
                .put("expireTimestamp", System.currentTimeMillis() / 1000L + 3600L);
        if (statusCode == 0 && offered) {
            JSONArray ads = new JSONArray();
            for (int i = 0; i < count; i++) {
                ads.put(new JSONObject().put("creativeType", type.type)
                        .put("adParts", new JSONArray().put(bid(placement, type, i))));
            }
            reply.put("ads", ads);
        }
        if (fetchConfig != null) reply.put("fetchConfig", new JSONObject(fetchConfig));
        return reply.toString();
    }

    JSONObject bid(String placement, CreativeType type, int index) throws JSONException {
        String id = placement + "-" + index;
        JSONObject creative = new JSONObject().put("type", type.type)
                .put("title", "Stand-in ad " + id)
                .put("description", "An ad from the stand-in ad server.")
                .put("domain", "127.0.0.1")
                .put("iconUrl", base + "img/64x64.png?ad=" + id)
                .put("imageUrl", base + "img/1200x628.png?ad=" + id)
                .put("ctaButtonVisible", true)
                .put("ctaButtonText", "Open");
        switch (type) {
            case NATIVE_NEWSFLOW_3_IMAGES:
                for (int i = 1; i <= 3; i++) creative.put("imageUrl" + i, base + "img/400x300.png?ad=" + id + "&n=" + i);
                break;
            case DISPLAY_HTML_300x250:
            case DISPLAY_HTML_320x480:
                String size = type == CreativeType.DISPLAY_HTML_300x250 ? "300x250" : "320x480";
                creative.put("imageUrl", base + "img/" + size + ".png?ad=" + id)
                        .put("htmlContent", mraid
                                ? "<html><head><script src=\"mraid.js\"></script></head><body style=\"margin:0\">"
                                + "<img src=\"" + base + "img/" + size + ".png?ad=" + id + "\" onclick=\"mraid.open('"
                                + base + "click/" + id + "')\"></body></html>"
                                : "<html><body style=\"margin:0\"><a href=\"" + base + "click/" + id
                                + "\"><img src=\"" + base + "img/" + size + ".png?ad=" + id + "\"></a></body></html>");
                break;
            case VIDEO_16x9:
                creative.put("videoUrl", base + "video/" + id + ".mp4");
                break;
            case VAST_3_XML:
                creative.put("vastXml", "<VAST version=\"3.0\"><Ad id=\"" + id + "\"><InLine><AdSystem>stand-in</AdSystem>"
                        + "<AdTitle>Stand-in ad " + id + "</AdTitle><Impression><![CDATA[" + base + "track/IMPRESSION/" + id
                        + "]]></Impression><Creatives><Creative><Linear><Duration>00:00:05</Duration><MediaFiles>"
                        + "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\"><![CDATA["
                        + base + "video/" + id + ".mp4]]></MediaFile></MediaFiles></Linear></Creative></Creatives>"
                        + "</InLine></Ad></VAST>");
                break;
            case VAST_3_URL:
                creative.put("vastTagUrl", base + "vast/" + id + ".xml");
                break;
            default:
                break;
        }
        JSONArray trackers = new JSONArray();
        for (String event : new String[]{"IMPRESSION", "VIEWABLE_IMPRESSION", "CLICK", "DISCARD", "AD_CHOICE",
                "VIDEO_START", "VIDEO_FIRSTQUARTILE", "VIDEO_MIDPOINT", "VIDEO_THIRDQUARTILE", "VIDEO_COMPLETE",
                "VIDEO_PAUSE", "VIDEO_RESUME", "VIDEO_MUTE", "VIDEO_UNMUTE", "VIDEO_ERROR",
                "VIDEO_EXIT_FULLSCREEN"}) {
            trackers.put(new JSONObject().put("eventType", event)
                    .put("urls", new JSONArray().put(base + "track/" + event + "/" + id
                            + ("CLICK".equals(event) ? "?w={width}&h={height}" : ""))));
        }
        return new JSONObject().put("creative", creative)
                .put("clickUrl", clickUrl(placement, id))
                .put("clickType", clickTargets.getOrDefault(placement, com.opera.ad.ClickTarget.WEBPAGE).code)
                .put("adChoiceUrl", base + "adchoice/" + id)
                .put("ecpm", 1.5)
                .put("omidParams", new JSONObject().put("VENDOR_KEY", "stand-in-vendor")
                        .put("VERIFICATION_URL", new JSONArray().put(base + "om/verify.js")))
                .put("adTrackers", trackers);
    }

    /** A web page on the server, a market link, or an APK on the server, by the placement's click target. */
    String clickUrl(String placement, String id) {
        switch (clickTargets.getOrDefault(placement, com.opera.ad.ClickTarget.WEBPAGE)) {
            case MARKET:
                return "market://details?id=com.example.standin";
            case DOWNLOAD:
                return base + "apk/" + id + ".apk";
            default:
                return base + "click/" + id;
        }
    }

    @Override
    protected void answer(HttpExchange exchange, Received request) throws IOException {
        String path = request.path;
        for (String prefix : failing) {
            if (path.startsWith(prefix)) {
                send(exchange, 500, "text/plain", new byte[0]);
                return;
            }
        }
        if (path.endsWith("/api/v1/sdk_fetch")) {
            try {
                send(exchange, "application/json", fetchReply(request.body));
            } catch (JSONException e) {
                send(exchange, 400, "application/json", "{\"statusCode\":400}".getBytes());
            }
        } else if (path.endsWith("/config/v1/lite") || path.endsWith("/mediation/v1/fetch")) {
            try {
                send(exchange, "application/json", path.endsWith("/config/v1/lite") ? adConfig() : mediationReply(request.query));
            } catch (JSONException e) {
                send(exchange, 500, "text/plain", new byte[0]);
            }
        } else if (path.endsWith("/mraid.js")) {
            send(exchange, 200, "application/javascript", MRAID_JS.getBytes());
        } else if (path.endsWith(".js")) {
            exchange.getResponseHeaders().set("Last-Modified",
                    java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(
                            java.time.Instant.ofEpochMilli(OMID_JS_MODIFIED).atZone(java.time.ZoneOffset.UTC)));
            send(exchange, 200, "application/javascript", OMID_JS.getBytes());
        } else if (path.startsWith("/img/")) {
            int w = 64, h = 64;
            String name = path.substring(5);
            int x = name.indexOf('x'), dot = name.indexOf('.');
            if (x > 0 && dot > x) {
                try {
                    w = Integer.parseInt(name.substring(0, x));
                    h = Integer.parseInt(name.substring(x + 1, dot));
                } catch (NumberFormatException ignored) {
                    // a name without a size gets the default
                }
            }
            send(exchange, 200, "image/png", png(Math.min(w, 2000), Math.min(h, 2000)));
        } else if (path.startsWith("/video/")) {
            send(exchange, 200, "video/mp4", new byte[1024]);
        } else if (path.startsWith("/vast/")) {
            String id = path.substring(6).replace(".xml", "");
            try {
                send(exchange, "application/xml", bid("vast", CreativeType.VAST_3_XML, 0)
                        .getJSONObject("creative").getString("vastXml").replace("vast-0", id));
            } catch (JSONException e) {
                send(exchange, 500, "text/plain", new byte[0]);
            }
        } else {
            // trackers and clicks
            send(exchange, "application/json", "{}");
        }
    }

    /** A grey PNG of the given size. */
    public static byte[] png(int width, int height) {
        try {
            java.awt.image.BufferedImage image =
                    new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) image.setRGB(x, y, 0x808080);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException | RuntimeException | Error e) {
            // a 1x1 grey PNG
            return java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC");
        }
    }
}
