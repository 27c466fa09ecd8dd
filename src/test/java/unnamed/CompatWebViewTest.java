/*
 * Checks how a WebView subclass handles the clients it is given. A plain client is wrapped, a
 * compat client is kept, null gets a fallback, and destroy leaves empty clients in place. It also
 * checks how scripts run, chosen by the static jsEvaluationState.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompatWebViewTest {
    /**
     * The empty anonymous body lets the test build the view even if the class cannot be
     * instantiated directly.
     */
    private final CompatWebView webView = new CompatWebView(RuntimeEnvironment.getApplication()) {
    };

    @After
    public void resetProbe() {
        // jsEvaluationState is static and the script test changes it, so it is reset to 1 after
        // every test to give the next test the same starting state.
        CompatWebView.jsEvaluationState = 1;
    }

    @Test
    public void plainClientIsWrappedAndStillHearsThePage() {
        final String[] finished = new String[1];
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                finished[0] = url;
            }
        });

        WebViewClient installed = webView.getWebViewClient();
        assertTrue(installed instanceof WrappingWebViewClient);
        // Calling the installed wrapper directly shows that it passes onPageFinished, with the
        // same URL, on to the client that was set.
        installed.onPageFinished(webView, "https://news.example/lite/");
        assertEquals("https://news.example/lite/", finished[0]);
    }

    @Test
    public void lostRendererIsHandledByRemovingTheWebView() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(webView);
        webView.setWebViewClient(new WebViewClient());

        // The handler returns true even for a null detail, and it both removes the view from its
        // parent and destroys it.
        assertTrue(webView.getWebViewClient().onRenderProcessGone(webView, null));
        assertNull(webView.getParent());
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void compatClientIsKeptAndNullGetsTheFallback() {
        CompatWebViewClient client = new CompatWebViewClient();
        webView.setWebViewClient(client);
        assertSame(client, webView.getWebViewClient());

        webView.setWebViewClient(null);
        assertSame(WebViewHelper.fallbackClient, webView.getWebViewClient());
    }

    @Test
    public void destroyDetachesTheOldClients() {
        webView.setWebViewClient(new CompatWebViewClient());
        webView.destroy();
        assertSame(WebViewHelper.emptyClient, webView.getWebViewClient());
        assertSame(WebViewHelper.emptyChromeClient, shadowOf(webView).getWebChromeClient());
    }

    @Test
    public void scriptsRunThroughEvaluateJavascriptOrElseAJavascriptUrl() {
        // From state 1 the script goes through evaluateJavascript and the state becomes 2. With
        // state 3 the script is loaded as a javascript: URL instead.
        webView.runJavascript("a()");
        assertEquals(2, CompatWebView.jsEvaluationState);
        assertEquals("a()", shadowOf(webView).getLastEvaluatedJavascript());
        assertNull(shadowOf(webView).getLastLoadedUrl());

        CompatWebView.jsEvaluationState = 3;
        webView.runJavascript("b()");
        assertEquals("javascript:b()", shadowOf(webView).getLastLoadedUrl());
        // The second script must not also reach evaluateJavascript.
        assertFalse("b()".equals(shadowOf(webView).getLastEvaluatedJavascript()));
    }
}
