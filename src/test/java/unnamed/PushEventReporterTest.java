/*
 * Runs push tracking end to end. A push enters through the Firebase messaging service, is shown
 * and clicked, and the "news_push_upload" work posts the events to /track/log on a local
 * HostConfigServer. New tokens go to /track/token. Batches that fail stay in prefs under the
 * npt_unsent keys until a later run succeeds and removes them. setUp resets static state through
 * PushHarness.fresh and points the host config at the server before the service is built; tearDown
 * stops the server and restores the statics for other tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.PushHarness.await;
import static unnamed.PushHarness.uploadRuns;

import android.content.Intent;

import com.opera.app.firebase.OperaFirebaseMessagingService;
import com.opera.app.newslite.MainActivity;
import com.opera.app.newslite.ProviderInfoShadow;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ProviderInfoShadow.class})
public class PushEventReporterTest {
    // The entry id e1 and rule id r7 in this link are expected to show up in the uploaded body.
    static final String ARTICLE = "opera://dashboard/article?type=normal&news_entry_id=e1&rule_id=r7"
            + "&original_url=https%3A%2F%2Fnews.example%2Fa1";
    HostConfigServer server;
    OperaFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        // fresh() must run before hostConfig and before the service is built, because it clears
        // the prefs and statics they use.
        PushHarness.fresh();
        server = new HostConfigServer();
        PushHarness.hostConfig(server);
        service = PushHarness.service();
    }

    @After
    public void tearDown() {
        server.stop();
        PushHarness.restore();
    }

    @Test
    public void shownAndClickedPushIsReportedToTheTrackingServer() throws Exception {
        // The push is handed to the service on another thread while the main looper keeps running,
        // as Firebase does.
        PushHarness.receive(service, PushHarness.push(ARTICLE, "id", "a1", "title", "First", "flags", "16"));
        // The notification is posted under tag "news" with id "a1".hashCode(); launching
        // MainActivity with its saved content intent stands for the user's click.
        Intent click = shadowOf(PushHarness.shown("news", "a1".hashCode()).contentIntent).getSavedIntent();
        Robolectric.buildActivity(MainActivity.class, click).setup();
        // The upload waits up to ten minutes, a random delay.
        uploadRuns(Duration.ofMinutes(10), () -> !server.received("/track/log").isEmpty());
        StandInServer.Received log = server.await("/track/log", 10000);
        assertNotNull(log);
        String body = log.body;
        // One upload must carry all three events (receive, show and click) for this push.
        assertTrue(body, body.contains("\"receive\"") && body.contains("\"show\"") && body.contains("\"click\""));
        assertTrue(body, body.contains("\"e1\"") && body.contains("\"r7\"") && body.contains("\"firebase\""));
        // After a successful upload the unsent key is removed, so the check waits for the key to
        // go.
        await(() -> PushTokenRetry.getPrefs().getString("npt_unsent_push_track_events", null) == null);
        assertNull(PushTokenRetry.getPrefs().getString("npt_unsent_push_track_events", null));
    }

    @Test
    public void failedReportAndNewTokenAreKeptAndSentAgain() throws Exception {
        // Both endpoints answer 500, so the events and the token must be kept for a later run.
        server.failures.put("/track/log", 500);
        server.failures.put("/track/token", 500);
        PushHarness.receive(service, PushHarness.push(ARTICLE, "id", "a1", "title", "First", "flags", "16"));
        service.dispatchNewToken("token-1");
        // The token goes at once; the events within ten minutes.
        uploadRuns(Duration.ofMinutes(10), () -> !server.received("/track/log").isEmpty());
        assertNotNull(server.await("/track/log", 10000));
        assertNotNull(server.await("/track/token", 10000));
        // Waits until both failed batches are stored and no upload work is RUNNING, so the retry
        // below starts from a settled state.
        await(() -> PushTokenRetry.getPrefs().getString("npt_unsent_push_track_events", "").contains("\"show\"")
                && PushTokenRetry.getPrefs().getString("npt_unsent_token_track_events", "").contains("token-1")
                && !isRunning());
        assertTrue(PushTokenRetry.getPrefs().getString("npt_unsent_push_track_events", "").contains("\"show\""));
        assertTrue(PushTokenRetry.getPrefs().getString("npt_unsent_token_track_events", "").contains("token-1"));

        server.failures.clear();
        int before = server.received.size();
        // The retry comes after the backoff: five minutes, longer after each failed run.
        uploadRuns(Duration.ofMinutes(60), () -> PushTokenRetry.getPrefs().getString("npt_unsent_push_track_events", null) == null);
        await(() -> PushTokenRetry.getPrefs().getString("npt_unsent_push_track_events", null) == null
                && PushTokenRetry.getPrefs().getString("npt_unsent_token_track_events", null) == null);
        assertNull(PushTokenRetry.getPrefs().getString("npt_unsent_push_track_events", null));
        assertNull(PushTokenRetry.getPrefs().getString("npt_unsent_token_track_events", null));
        // The last token request body is a JSON array, and it must still carry the token that
        // first failed.
        JSONArray tokens = new JSONArray(server.received("/track/token").get(server.received("/track/token").size() - 1).body);
        assertTrue(tokens.toString(), tokens.toString().contains("token-1"));
        assertTrue(server.received.size() > before);
    }

    // True when any work info under "news_push_upload" is in the RUNNING state.
    boolean isRunning() {
        for (WorkSpec spec : RemoteCallFactory.getWorkManager(PushHarness.app()).getWorkInfos("news_push_upload")) {
            if (spec.state == WorkSpec.State.RUNNING) {
                return true;
            }
        }
        return false;
    }
}
