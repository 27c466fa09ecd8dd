/*
 * Robolectric tests of the article page, the image viewer and the share dialog, each opened the
 * way the app opens it: through the OpNews bridge, an EventDispatcher event or an intent. Each
 * test starts MainActivity from the launcher intent and checks the fragment in fragment_container,
 * or the one tagged "share". bridge() idles two seconds before it returns the interface, so
 * back-to-back bridge calls pass the throttle. The image test serves a PNG from a local HttpServer
 * and captures the bytes saved to the media store. The share test adds two share targets to the
 * shadow package manager and clears ShareManager.instance to start as a new process would.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.opera.app.newslite.MainActivity;
import com.opera.app.newslite.ProviderInfoShadow;
import com.opera.app.newslite.R;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The article page, the image viewer and the share dialog, each opened as the page's script opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ProviderInfoShadow.class})
public class ArticleScreensTest {

    static MainActivity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.opera.app.newslite");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs what setup posted to the main looper, so the first page is in place before the test
        // acts.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The OpNews object MainActivity registers on its web view (a throttled call needs a second since the last). */
    static WebAppInterface bridge(MainActivity activity) {
        // The two seconds are main-looper time, so a test can call the bridge several times in a
        // row without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return (WebAppInterface) shadowOf(activity.webViewContainer.webView).getJavascriptInterface("OpNews");
    }

    static BaseFragment top(MainActivity activity) {
        // Whatever fragment currently occupies fragment_container, which is the screen on top.
        return activity.getSupportFragmentManager().findById(R.id.fragment_container);
    }

    @Test
    public void articleOpensFromBridgeAndBusAndBackClosesIt() {
        MainActivity activity = start();
        bridge(activity).onNavigateToDetailPage("https://news.example/lite/article/1");
        idle();
        NewsArticleFragment article = (NewsArticleFragment) top(activity);
        assertEquals("https://news.example/lite/article/1",
                shadowOf(article.webViewContainer.webView).getLastLoadedUrl());
        // An article opened from the bridge shows its title bar.
        assertEquals(View.VISIBLE, article.fragmentView.findViewById(R.id.title).getVisibility());

        // The bus reuses the page shown unless a new one is asked for.
        EventDispatcher.post(new OpenUrlEvent("https://news.example/lite/article/2", false, null, null, false));
        idle();
        assertTrue(article == top(activity));
        assertEquals("https://news.example/lite/article/2",
                shadowOf(article.webViewContainer.webView).getLastLoadedUrl());
        // The second argument, true here, asks for a new page instead of reusing the one shown.
        EventDispatcher.post(new OpenUrlEvent("https://news.example/lite/article/3", true, null, null, false));
        idle();
        NewsArticleFragment second = (NewsArticleFragment) top(activity);
        assertTrue(second != article);
        // A page opened this way hides its title bar.
        assertEquals(View.GONE, second.fragmentView.findViewById(R.id.title).getVisibility());

        activity.onBackPressed();
        idle();
        // Back closes the second page and leaves the first one on top again.
        assertTrue(article == top(activity));
    }

    @Test
    public void imageViewerShowsImageAndSavesItToGallery() throws Exception {
        // A 4 by 3 image; the width is checked once the viewer has decoded it.
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 takes any free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The length sent is the full PNG size, so the client reads the whole body.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
            MainActivity activity = start();
            bridge(activity).openImageViewer(1, new String[] {" ", url});
            idle();
            ImageViewerFragment viewer = (ImageViewerFragment) top(activity);
            // The blank URL is dropped and the selection stays on the same image.
            assertEquals("1/1", ((TextView) viewer.fragmentView.findViewById(R.id.tv_image_position)).getText().toString());
            ImageItem item = viewer.getImageItems().get(0);
            // The bitmap loads off the main thread; this waits up to 100 rounds of 50 ms, idling
            // the looper each round.
            for (int i = 0; i < 100 && item.bitmap == null; i++) {
                Thread.sleep(50);
                idle();
            }
            // A width of 4 shows the served PNG itself was decoded.
            assertEquals(4, item.bitmap.getWidth());
            ImageView page = (ImageView) ((ViewGroup) viewer.fragmentView.findViewById(R.id.image_viewer_pager)).getChildAt(0);
            assertNotNull(page.getDrawable());

            // The host's media store: the first image inserted gets id 1; its bytes land here.
            ByteArrayOutputStream gallery = new ByteArrayOutputStream();
            shadowOf(activity.getContentResolver()).registerOutputStream(
                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), gallery);
            // The operate button saves the image to the gallery.
            viewer.fragmentView.findViewById(R.id.btn_operate_image).performClick();
            // The save finishes off the main thread and reports itself with a toast.
            for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals(activity.getString(R.string.imageviewer_saved), ShadowToast.getTextOfLatestToast());
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
            // The saved bytes begin with 0xFF 0xD8, the JPEG start-of-image marker, so the PNG is
            // written back as JPEG.
            assertEquals((byte) 0xFF, gallery.toByteArray()[0]);
            assertEquals((byte) 0xD8, gallery.toByteArray()[1]);
        } finally {
            // Stops the server with no delay, even when an assertion failed.
            server.stop(0);
        }
    }

    @Test
    public void imageViewerHidesStatusBarAgainWhenAppReturns() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.opera.app.newslite");
        // The controller is kept so the test can put the activity through a restart.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        idle();
        MainActivity activity = controller.get();
        bridge(activity).openImageViewer(0, new String[] {"https://news.example/lite/a.png"});
        idle();
        assertTrue(top(activity) instanceof ImageViewerFragment);
        // Leaving and returning must not bring back the status bar while the viewer is on top.
        controller.pause().stop().restart().resume();
        idle();
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void sheetPagesDimTheStatusBarFromItsOwnColour() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.opera.app.newslite");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        idle();
        MainActivity activity = controller.get();
        // The status bar colour before any sheet opens, which the expected colour is blended from.
        int base = activity.getWindow().getStatusBarColor();
        // The page turns sheet pages on before the articles open.
        bridge(activity).enableSheetPage(true);
        // A new intent delivered to the running activity, as a notification tap would deliver one.
        controller.newIntent(article("a1", "https://news.example/lite/article/1"));
        idle();
        // The article's page opens the settings over itself, and a second article opens over them.
        NewsArticleFragment first = (NewsArticleFragment) top(activity);
        // Idles two seconds so this bridge call passes the throttle; it uses the article's own web
        // view, not the activity's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((WebAppInterface) shadowOf(first.webViewContainer.webView).getJavascriptInterface("OpNews")).openSettings();
        idle();
        controller.newIntent(article("a2", "https://news.example/lite/article/2"));
        idle();
        controller.pause().stop().restart().resume();
        idle();
        // Both sheets darken the bar's own colour, after a restart too.
        assertEquals(AdStringUtils.blendColor(StatusBarStyler.combinedAlpha, base, Color.BLACK),
                activity.getWindow().getStatusBarColor());
    }

    static Intent article(String articleId, String url) {
        // The article id and final URL travel as extras under the keys the activity reads for
        // SHOW_NEWS_ARTICLE.
        Bundle extras = new Bundle();
        extras.putString("show_article_article_id", articleId);
        extras.putString("show_article_final_url", url);
        return new Intent("com.opera.android.action.SHOW_NEWS_ARTICLE")
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class).putExtras(extras);
    }

    // Adds an exported activity with a SEND text/plain filter, so a query for share targets finds
    // it.
    static void addShareTarget(String pkg, String name) throws Exception {
        ActivityInfo info = new ActivityInfo();
        info.packageName = pkg;
        info.name = name;
        info.exported = true;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
                new ComponentName(pkg, name), new IntentFilter("android.intent.action.SEND", "text/plain"));
    }

    static ShareDialogFragment share(MainActivity activity, String text) {
        bridge(activity).share(text);
        idle();
        // The dialog is looked up by its "share" tag, not by fragment_container.
        return (ShareDialogFragment) activity.getSupportFragmentManager().findByTag("share");
    }

    @Test
    public void shareDialogListsLastUsedFirstAndSendsArticle() throws Exception {
        addShareTarget("org.example.alpha", "org.example.alpha.Share");
        addShareTarget("org.example.beta", "org.example.beta.Share");
        // The share targets' home, made afresh in this test's application as in a new process.
        AppServices.appContext = RuntimeEnvironment.getApplication();
        ShareManager.instance = null;
        MainActivity activity = start();
        ShareDialogFragment dialog = share(activity,
                "{\"url\":\"https://news.example/lite/article/7\",\"title\":\"Seven\",\"article_id\":\"7\"}");
        // One grid cell for each of the two added targets.
        assertEquals(2, dialog.gridView.getChildCount());
        // Before any share, alpha is listed first.
        assertEquals("org.example.alpha.Share", ((ShareTarget) dialog.adapter.items.get(0)).resolveInfo.activityInfo.name);

        Application app = RuntimeEnvironment.getApplication();
        // Clears earlier starts, so the next one read is the share the click sends.
        shadowOf(app).clearNextStartedActivities();
        dialog.gridView.getChildAt(1).performClick();
        idle();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("org.example.beta", "org.example.beta.Share"), sent.getComponent());
        // The article JSON's url becomes the shared text and its title the subject.
        assertEquals("https://news.example/lite/article/7", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Seven", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // Picking a target closes the dialog.
        assertNull(activity.getSupportFragmentManager().findByTag("share"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A plain URL, not JSON, is accepted as the text to share.
        ShareDialogFragment again = share(activity, "https://news.example/lite/article/8");
        // The target used last, beta, now comes first.
        assertEquals("org.example.beta.Share", ((ShareTarget) again.adapter.items.get(0)).resolveInfo.activityInfo.name);

        // after a restart (the share targets' home made afresh) too
        again.gridView.getChildAt(0).performClick();
        idle();
        // With the instance dropped, beta still coming first shows the order outlives the
        // in-memory ShareManager.
        ShareManager.instance = null;
        ShareDialogFragment restarted = share(activity, "https://news.example/lite/article/9");
        assertEquals("org.example.beta.Share", ((ShareTarget) restarted.adapter.items.get(0)).resolveInfo.activityInfo.name);
    }
}
