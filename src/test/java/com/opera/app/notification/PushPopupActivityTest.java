/*
 * Drives the popup that a flagged push opens alongside its notification. The push goes through the
 * messaging service, the popup activity is built from the recorded start intent, and its views and
 * buttons are then checked. A HostConfigServer made for each test serves the image and, when the
 * host config points at it, the next article. The last test builds the popup from hand-made
 * intents to show which absent or wrong extras make it finish in onCreate.
 */
package com.opera.app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.PushHarness.await;
import static unnamed.PushHarness.push;
import static unnamed.PushHarness.receive;
import static unnamed.PushHarness.shown;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.opera.app.newslite.MainActivity;
import com.opera.app.newslite.ProviderInfoShadow;
import com.opera.app.newslite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.HostConfigServer;
import unnamed.PushHarness;
import unnamed.PushTokenRetry;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ProviderInfoShadow.class})
public class PushPopupActivityTest {
    static final String BIG_PICTURE = "opera://dashboard/article?type=big_picture&news_entry_id=e2"
            + "&original_url=https%3A%2F%2Fnews.example%2Fa2";
    Application app;
    HostConfigServer server;

    @Before
    public void setUp() throws Exception {
        app = PushHarness.fresh();
        server = new HostConfigServer();
    }

    @After
    public void tearDown() {
        server.stop();
        PushHarness.restore();
    }

    @Test
    public void popupPushShowsImageTitleAndOpensItsArticle() throws Exception {
        // Flag 64 asks for the popup besides the notification.
        receive(PushHarness.service(), push(BIG_PICTURE, "id", "b1", "title", "Second", "push_title", "Top",
                "large_icon", server.base + "img/b1.png", "flags", "80"));
        // The flags value 80 is 64 plus 16, so besides the notification with its expanded view,
        // the service starts the popup activity that getNextStartedActivity returns.
        assertNotNull(shown("news", "b1".hashCode()).bigContentView);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(PushPopupActivity.class.getName(), start.getComponent().getClassName());

        PushPopupActivity popup = Robolectric.buildActivity(PushPopupActivity.class, start).setup().get();
        // The popup joins push_title and title with a colon and a space, so "Top" and "Second"
        // show as "Top: Second".
        assertEquals("Top: Second", popup.titleView.getText().toString());
        // The image is fetched over HTTP from the server's img/b1.png, so the drawable arrives
        // later and has to be polled for.
        await(() -> popup.newsImageView.getDrawable() != null);
        assertNotNull(popup.newsImageView.getDrawable());

        // Viewing opens MainActivity with the article action and the from_news_popup extra,
        // cancels the b1 notification and finishes the popup.
        popup.findViewById(R.id.view_button).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("com.opera.android.action.SHOW_NEWSFEED_ARTICLE", open.getAction());
        assertTrue(open.getBooleanExtra("from_news_popup", false));
        assertNull(shown("news", "b1".hashCode()));
        assertTrue(popup.isFinishing());
        // The click is reported as one from the popup.
        Robolectric.buildActivity(MainActivity.class, open).setup();
        // npt_unsent_push_track_events holds the queued track events as text. Its "pop" field
        // marks the click as one from the popup.
        assertTrue(PushTokenRetry.getPrefs().getString("npt_unsent_push_track_events", "").contains("\"pop\":\"pop\""));
    }

    @Test
    public void nextShowsTheNextArticleFromTheNewsBackend() throws Exception {
        // The host config points at the server so the next button has a news backend to fetch
        // from.
        PushHarness.hostConfig(server);
        receive(PushHarness.service(), push(BIG_PICTURE, "id", "b1", "title", "Second", "push_title", "Top",
                "large_icon", server.base + "img/b1.png", "flags", "80", "refreshable", "true"));
        PushPopupActivity popup = Robolectric.buildActivity(PushPopupActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        popup.findViewById(R.id.next_button).performClick();
        // The fetched title fades in over the old one.
        await(() -> "Headline 1".equals(String.valueOf(popup.titleView.getText())));
        assertEquals("Headline 1", popup.titleView.getText().toString());
        // The folded content view opens the article now shown, which is the fetched one, so its
        // final URL is the server's lite/article/1.
        popup.findViewById(R.id.folded_content_view).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(server.base + "lite/article/1", open.getStringExtra("show_article_final_url"));
    }

    @Test
    public void popupFinishesAtOnceWithoutAFieldItNeeds() {
        Bundle action = new Bundle();
        action.putString("show_article_article_id", "e2");
        action.putString("show_article_final_url", "https://news.example/a2");
        // Each row gives an image URL, a title and an action, and each leaves one needed field
        // null, empty or of the wrong kind. The action bundle stays complete throughout.
        String[][] cases = {
                {null, "T", "com.opera.android.action.SHOW_NEWS_ARTICLE"},
                {"http://127.0.0.1:9/i.png", "", "com.opera.android.action.SHOW_NEWS_ARTICLE"},
                {"http://127.0.0.1:9/i.png", "T", null},
                // An action that is no news article action.
                {"http://127.0.0.1:9/i.png", "T", "com.opera.android.action.SHOW_UI"},
        };
        for (String[] c : cases) {
            Intent intent = new Intent(app, PushPopupActivity.class)
                    .putExtra("popup_news_image_url", c[0]).putExtra("popup_news_title", c[1])
                    .putExtra("popup_action", c[2]).putExtra("popup_action_bundle", action);
            // Only create() runs, so the check in onCreate alone decides the outcome. A finishing
            // popup has no titleView.
            PushPopupActivity popup = Robolectric.buildActivity(PushPopupActivity.class, intent).create().get();
            assertTrue(popup.isFinishing());
            assertNull(popup.titleView);
        }
        Intent whole = new Intent(app, PushPopupActivity.class)
                .putExtra("popup_news_image_url", "http://127.0.0.1:9/i.png").putExtra("popup_news_title", "T")
                .putExtra("popup_action", "com.opera.android.action.SHOW_NEWS_ARTICLE")
                .putExtra("popup_action_bundle", action);
        // With all the same extras present and valid, the popup stays open, which shows that each
        // case above failed on the one field it changed.
        assertFalse(Robolectric.buildActivity(PushPopupActivity.class, whole).create().get().isFinishing());
    }
}
