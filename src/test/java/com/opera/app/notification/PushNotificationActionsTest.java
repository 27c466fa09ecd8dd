/*
 * Exercises what follows once a push message reaches the messaging service: the posted
 * notification, the intent a tap fires, the refresh button, grouping, and reposting on unlock.
 * Each test starts from PushHarness.fresh() and ends with PushHarness.restore(). Notifications are
 * looked up by the tag "news" and an id equal to the hash code of the push's id or group id; for
 * example, "a1".hashCode() is 97 * 31 + 49 = 3056. The main looper is idled by hand so that posted
 * work runs before assertions read its result.
 */
package com.opera.app.notification;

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
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.app.firebase.OperaFirebaseMessagingService;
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

import unnamed.BaseFragment;
import unnamed.HostConfigServer;
import unnamed.NewsArticleFragment;
import unnamed.PushHarness;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ProviderInfoShadow.class})
public class PushNotificationActionsTest {
    static final String ARTICLE = "opera://dashboard/article?type=normal&news_entry_id=e1&request_id=r1"
            + "&original_url=https%3A%2F%2Fnews.example%2Fa1";
    Application app;
    OperaFirebaseMessagingService service;

    @Before
    public void setUp() {
        app = PushHarness.fresh();
        service = PushHarness.service();
    }

    @After
    public void tearDown() {
        PushHarness.restore();
    }

    @Test
    public void clickOpensTheArticleInMainActivity() throws Exception {
        receive(service, push(ARTICLE, "id", "a1", "title", "First", "flags", "16"));
        // getSavedIntent reads the Intent wrapped by the notification's content PendingIntent,
        // which is what a tap would fire.
        Intent click = shadowOf(shown("news", "a1".hashCode()).contentIntent).getSavedIntent();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, click).setup().get();
        // Idling lets the activity finish handling the intent and commit the article fragment
        // before the container is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        BaseFragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page instanceof NewsArticleFragment);
        assertEquals("https://news.example/a1", page.arguments.getString("open_url"));
        assertEquals("e1", page.arguments.getString("article_id"));
    }

    @Test
    public void refreshShowsTheNextArticleOrItsFailure() throws Exception {
        // Flag 32 shows the refresh button.
        receive(service, push(ARTICLE, "id", "a1", "title", "First", "flags", "48"));
        // The flags value 48 is 32 plus 16, so the refresh button is present. The same id serves
        // every lookup and the button's PendingIntent request code.
        int id = "a1".hashCode();
        // No host config yet, so no news backend to ask: the button turns to the failed look.
        tapRefresh(id);
        // The refresh completes asynchronously, so await polls the re-rendered notification until
        // the failed drawable appears.
        await(() -> refreshIcon(shown("news", id)) == R.drawable.news_feed_notification_refresh_failed);
        assertEquals(R.drawable.news_feed_notification_refresh_failed, refreshIcon(shown("news", id)));

        HostConfigServer server = new HostConfigServer();
        try {
            // Once the host config points at the server, the second tap fetches a replacement
            // article, and the notification takes its title and final URL.
            PushHarness.hostConfig(server);
            tapRefresh(id);
            await(() -> "Headline 1".equals(title(shown("news", id))));
            assertEquals("Headline 1", title(shown("news", id)));
            Intent click = shadowOf(shown("news", id).contentIntent).getSavedIntent();
            assertEquals(server.base + "lite/article/1", click.getStringExtra("show_article_final_url"));
            assertEquals("stand-in-user-1", click.getStringExtra("news_request_id"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void removingAGroupMemberRemovesItsSummary() throws Exception {
        receive(service, push(ARTICLE, "id", "a1", "title", "First", "flags", "16", "group_id", "g"));
        assertNotNull(shown("news", "g".hashCode()));
        Notification member = shown("news", "a1".hashCode());
        // Dismissal is played by hand: the member is cancelled, then its delete intent is sent as
        // the system would send it. After that, the summary under "g".hashCode() should go.
        PushHarness.manager().cancel("news", "a1".hashCode());
        member.deleteIntent.send();
        await(() -> shown("news", "g".hashCode()) == null);
        assertNull(shown("news", "g".hashCode()));
    }

    @Test
    public void unlockRepostsTheNewestNewsNotification() throws Exception {
        receive(service, push(ARTICLE, "id", "a1", "title", "First", "flags", "16"));
        // The short sleeps keep the two posting times and the unlock time apart, so the
        // comparisons of when below can tell which notification was reposted.
        Thread.sleep(5);
        receive(service, push(ARTICLE.replace("e1", "e2"), "id", "a2", "title", "Second", "flags", "16"));
        long first = shown("news", "a1".hashCode()).when;
        long second = shown("news", "a2".hashCode()).when;
        Thread.sleep(5);

        long unlocked = System.currentTimeMillis();
        // ACTION_USER_PRESENT is the unlock broadcast. Only a2, the newer notification, should get
        // a fresh when; a1 keeps its original one.
        new PushNotificationSystemReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(shown("news", "a2".hashCode()).when >= unlocked);
        assertTrue(second < unlocked);
        assertEquals(first, shown("news", "a1".hashCode()).when);
    }

    void tapRefresh(int id) throws Exception {
        // The system sends the PendingIntent that the notification's refresh button holds.
        Intent refresh = new Intent("com.opera.app.notification.REFRESH_PUSH_NOTIFICATION")
                .setClass(app, PushNotificationInternalReceiver.class);
        // FLAG_NO_CREATE returns the existing PendingIntent or null. This both finds the button's
        // intent, matched by action, component and the notification id as request code, and proves
        // that the intent was registered.
        PendingIntent button = PendingIntent.getBroadcast(app, id, refresh,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertNotNull(button);
        button.send();
    }

    View content(Notification notification) {
        // The RemoteViews are inflated into a scratch parent so the rendered title and button
        // image can be read like ordinary views.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    String title(Notification notification) {
        return ((TextView) content(notification).findViewById(R.id.title)).getText().toString();
    }

    int refreshIcon(Notification notification) {
        ImageView button = content(notification).findViewById(R.id.button_refresh);
        // The shadow records which drawable resource built the image, which tells the normal
        // refresh icon from the failed one.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }
}
