/*
 * Feeds push bundles from PushHarness into OperaFirebaseMessagingService and checks what is shown:
 * each notification's channel, its layout and the intent its click carries into MainActivity.
 * Pushes that target a dashboard article, web page or main feed use the news channel and a news
 * layout, while a push with no target shows its title on the default channel. A push that arrives
 * while the keyguard is locked is not shown at once, and appears in a fresh process after
 * PushNotificationSystemReceiver hears USER_PRESENT. setUp takes a fresh application from the
 * harness and tearDown restores the harness, so each test sees only its own notifications.
 */
package com.opera.app.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.PushHarness.await;
import static unnamed.PushHarness.push;
import static unnamed.PushHarness.receive;
import static unnamed.PushHarness.shown;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.opera.app.newslite.MainActivity;
import com.opera.app.newslite.ProviderInfoShadow;
import com.opera.app.newslite.R;
import com.opera.app.notification.PushNotificationSystemReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.BaseFragment;
import unnamed.NewsArticleFragment;
import unnamed.PushHarness;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ProviderInfoShadow.class})
public class OperaFirebaseMessagingServiceTest {
    // The target's original_url is percent-encoded; the click intent receives it decoded.
    static final String ARTICLE = "opera://dashboard/article?type=normal&news_entry_id=e1&request_id=r1"
            + "&original_url=https%3A%2F%2Fnews.example%2Fa1&source=news.example";
    Application app;

    @Before
    public void setUp() {
        app = PushHarness.fresh();
    }

    @After
    public void tearDown() {
        PushHarness.restore();
    }

    @Test
    public void pushBecomesNotificationOfItsKind() throws Exception {
        OperaFirebaseMessagingService service = PushHarness.service();
        receive(service, push(ARTICLE, "id", "a1", "title", "First", "text", "Body", "flags", "16"));
        receive(service, push(ARTICLE.replace("normal", "big_picture").replace("e1", "e2"),
                "id", "b1", "title", "Second", "push_title", "Top", "flags", "16"));
        receive(service, push(null, "id", "p1", "title", "Plain", "flags", "16"));

        // Notifications are looked up by channel and by the hash of the push id, so id a1 finds
        // this one.
        Notification article = shown("news", "a1".hashCode());
        assertEquals("news", article.getChannelId());
        assertEquals(R.layout.news_notification_article, article.contentView.getLayoutId());
        Intent click = shadowOf(article.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), click.getComponent().getClassName());
        // The click opens MainActivity with the show-article action, and the decoded original_url
        // becomes the final URL.
        assertEquals("com.opera.android.action.SHOW_NEWSFEED_ARTICLE", click.getAction());
        assertEquals("https://news.example/a1", click.getStringExtra("show_article_final_url"));

        Notification bigPic = shown("news", "b1".hashCode());
        // Changing the type to big_picture selects the collapsed big-picture layout; such a push
        // also needs push_title, as the dropped-message test shows.
        assertEquals(R.layout.news_notification_big_pic_collapsed, bigPic.contentView.getLayoutId());

        Notification plain = shown(null, "p1".hashCode());
        // With no target the push uses the default channel and shows its own title.
        assertEquals("default", plain.getChannelId());
        assertEquals("Plain", plain.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void webPagePushClickOpensItsPage() throws Exception {
        receive(PushHarness.service(), push("opera://dashboard/web?news_entry_id=w1"
                + "&original_url=https%3A%2F%2Fnews.example%2Fpage", "id", "w1", "title", "Page", "flags", "16"));
        Intent click = shadowOf(shown("news", "w1".hashCode()).contentIntent).getSavedIntent();

        // Starting MainActivity with the click intent and idling the looper lets the activity act
        // on that intent and open the page.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, click).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BaseFragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page instanceof NewsArticleFragment);
        // The page fragment receives the decoded original_url as its open_url argument.
        assertEquals("https://news.example/page", page.arguments.getString("open_url"));
    }

    @Test
    public void mainFeedPushIsShown() throws Exception {
        receive(PushHarness.service(), push("opera://dashboard/main_feed", "id", "m1", "title", "Feed", "flags", "16"));
        Notification feed = shown("news", "m1".hashCode());
        assertNotNull(feed);
        // A main-feed push still uses a news layout, the default article one.
        assertEquals(R.layout.news_notification_article_default, feed.contentView.getLayoutId());
        // Its click opens the app on the main feed: no article page over it.
        Intent click = shadowOf(feed.contentIntent).getSavedIntent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, click).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty fragment container means the feed itself stays on screen.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    @Test
    public void pushWaitingForUnlockIsStoredAndShownAfterRestart() throws Exception {
        // While the keyguard is locked, the push is held back instead of shown.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        receive(PushHarness.service(), push(null, "id", "w1", "title", "Waiting"));
        assertNull(shown(null, "w1".hashCode()));

        // A new process: nothing in memory, the pending file read again on unlock.
        PushHarness.fresh();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(false);
        new PushNotificationSystemReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        // The notification is not shown within onReceive, so the test waits for it to appear.
        await(() -> shown(null, "w1".hashCode()) != null);
        assertEquals("Waiting", shown(null, "w1".hashCode()).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void messagesThatCannotBeShownAreDropped() throws Exception {
        OperaFirebaseMessagingService service = PushHarness.service();
        // No extra, or one that is not JSON: a plain notification without a title.
        android.os.Bundle blank = push(null);
        blank.remove("extra");
        receive(service, blank);
        blank.putString("extra", "{not json");
        receive(service, blank);
        // Neither bundle produced any notification at all.
        assertTrue(shadowOf(PushHarness.manager()).getAllNotifications().isEmpty());
        // No title for an article notification.
        receive(service, push(ARTICLE, "id", "x1", "flags", "16"));
        assertNull(shown("news", "x1".hashCode()));
        // Another sender.
        android.os.Bundle other = push(null, "id", "x2", "title", "Other", "flags", "16");
        other.putString("from", "123");
        receive(service, other);
        // Without the other sender's from field, this titled push would have been shown on the
        // default channel.
        assertNull(shown(null, "x2".hashCode()));
        // A big picture without its header title.
        receive(service, push(ARTICLE.replace("normal", "big_picture"), "id", "x3", "title", "T", "flags", "16"));
        assertNull(shown("news", "x3".hashCode()));
        // An article already shown is not shown again under another push id.
        receive(service, push(ARTICLE, "id", "a1", "title", "First", "flags", "16"));
        receive(service, push(ARTICLE, "id", "a2", "title", "Again", "flags", "16"));
        assertNotNull(shown("news", "a1".hashCode()));
        // Both pushes name news entry e1, so only the first, a1, is shown; x1 named the same entry
        // but was dropped for having no title, so it did not count as shown.
        assertNull(shown("news", "a2".hashCode()));
    }
}
