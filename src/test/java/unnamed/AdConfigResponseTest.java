/*
 * Robolectric tests of AdConfigResponse, the parser for the ad config response. The helpers build
 * a response with "ret":"ok", an "ip_country" and a "dat" array whose entries each hold a name and
 * the Base64 of a UTF-8 JSON config. The tests check that each known name fills its own typed slot
 * and that ids from nested ads and routes are gathered into adIds. They also check that a rejected
 * update changes nothing, that an empty text clears every slot, and that omitted nested fields
 * take their defaults.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.opera.app.analytics.AggroAdConfigName;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConfigResponseTest {
    private static JSONObject entry(String name, String config) throws Exception {
        // Base64 of the UTF-8 bytes; for example the config "{}" becomes "e30=".
        String data = Base64.getEncoder().encodeToString(config.getBytes(StandardCharsets.UTF_8));
        return new JSONObject().put("name", name).put("data", data);
    }

    private static String response(JSONObject... entries) throws Exception {
        // The entries go into "dat" in the order given; List.of throws on a null entry.
        return new JSONObject().put("ret", "ok").put("ip_country", "NG")
                .put("dat", new JSONArray(java.util.List.of(entries))).toString();
    }

    private static final String SPLASH = "{\"id\":\"splash-1\"}";

    @Test
    public void namedConfigsLandInTheirSlotsAndEveryIdIsCollected() throws Exception {
        // Built with no text, so the slots start empty and only update fills them.
        AdConfigResponse config = new AdConfigResponse(null);
        assertTrue(config.update(response(
                entry("Feed-FRN", "{\"ads\":[{\"id\":\"frn-1\"},{\"id\":\"frn-2\"}],"
                        + "\"routing\":{\"routes\":[{\"id\":\"route-1\"}]}}"),
                entry("Error-Page", "{\"id\":\"error-1\"}"),
                entry("Splash", SPLASH),
                entry("feed-frn", "{\"ads\":[{\"id\":\"ignored\"}]}"))));

        // Each ad in the list carries the name of the slot it was parsed into.
        assertEquals(AggroAdConfigName.FEED_FRN, config.feedFrnConfig.adConfigs.get(1).configName);
        assertSame(AdSize.BIG, config.errorPageConfig.size);
        assertEquals("splash-1", config.splashConfig.adId);
        assertNull(config.interstitialConfig);
        // Ids from the FRN ads, from its routing routes and from the single-ad configs all land in
        // one set.
        assertEquals(Set.of("frn-1", "frn-2", "route-1", "error-1", "splash-1"), config.adIds);
        assertEquals("NG", config.countryCode);
    }

    @Test
    public void aParsedResponseIsStampedOnlyByUpdate() throws Exception {
        String text = response(entry("Splash", SPLASH));
        AdConfigResponse config = new AdConfigResponse(text);
        // Parsing in the constructor sets no fetch time; it stays 0.
        assertEquals(0, config.fetchedAtMillis);

        config.update(text);
        assertTrue(config.fetchedAtMillis > 0);
    }

    @Test
    public void aRejectedResponseKeepsThePreviousConfigs() throws Exception {
        AdConfigResponse config = new AdConfigResponse(response(entry("Splash", SPLASH)));

        // Rejected: a "ret" other than "ok".
        assertFalse(config.update("{\"ret\":\"error\"}"));
        // Rejected: data that is not valid Base64.
        assertFalse(config.update("{\"ret\":\"ok\",\"dat\":[{\"name\":\"Splash\",\"data\":\"*not base64*\"}]}"));
        // One unparsable entry rejects the whole response, even with a valid Splash beside it.
        assertFalse(config.update(response(entry("Splash", SPLASH), entry("Interstitial", "{}"))));
        // Rejected: text that is not JSON at all.
        assertFalse(config.update("not json"));
        // After all four rejections the earlier Splash remains and no interstitial was applied.
        assertEquals("splash-1", config.splashConfig.adId);
        assertNull(config.interstitialConfig);
    }

    @Test
    public void anEmptyResponseClearsEverything() throws Exception {
        AdConfigResponse config = new AdConfigResponse(response(entry("Splash", SPLASH)));

        // An empty text is accepted, returns true and clears both the slots and the ids.
        assertTrue(config.update(""));
        assertNull(config.splashConfig);
        assertTrue(config.adIds.isEmpty());
    }

    @Test
    public void requestTimeoutsFallBackToTheirDefaults() throws Exception {
        AdConfigResponse config = new AdConfigResponse(response(entry("Request-Timeout",
                "{\"pid\":{\"p1\":5},\"provider\":{\"default\":6,\"admob\":{\"p1\":3},\"unknown\":{}}}")));

        RequestTimeoutConfig timeouts = config.requestTimeoutConfig;
        // The "pid" section has no "default", so 8 is used; its "p1" entry is kept as given.
        assertEquals(8, timeouts.pid.defaultSeconds);
        assertEquals(Integer.valueOf(5), timeouts.pid.seconds.get("p1"));
        assertEquals(6, timeouts.common.defaultSeconds);
        // Only provider keys that map to an AdProviderType are kept; "unknown" is dropped, and
        // "default" sets the common timeout instead.
        assertEquals(Set.of(AdProviderType.ADMOB), timeouts.providers.keySet());
        assertEquals(Integer.valueOf(3), timeouts.providers.get(AdProviderType.ADMOB).seconds.get("p1"));
    }

    @Test
    public void optFlagsTakeTheirDefaults() throws Exception {
        AdConfigResponse config = new AdConfigResponse(response(entry("Opt-Flags", "{\"rqom\":12}")));

        OptFlagsConfig flags = config.optFlags;
        assertEquals(30, flags.feedMinimumWaitTime);
        // "rqom" sets feedMaximumWaitTime; the other flags keep their defaults, a minimum of 30
        // and no AdMob volume.
        assertEquals(12, flags.feedMaximumWaitTime);
        assertNull(flags.admobAppVolume);
    }
}
