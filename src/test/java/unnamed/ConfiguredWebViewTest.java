/*
 * Checks the settings a configured WebView gets at construction. These cover script and DOM
 * storage, zoom and viewport, media gesture and window rules, mixed content, focus and overscroll.
 * It also checks a user agent with the app token appended.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfiguredWebViewTest {
    @Test
    public void newsWebViewGetsTheAppSettings() {
        ConfiguredWebView webView = new ConfiguredWebView(RuntimeEnvironment.getApplication()) {
        };
        WebSettings settings = webView.getSettings();

        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getBuiltInZoomControls());
        assertFalse(settings.getDisplayZoomControls());
        assertTrue(settings.getLoadWithOverviewMode());
        assertTrue(settings.getUseWideViewPort());
        assertTrue(settings.getMediaPlaybackRequiresUserGesture());
        assertFalse(settings.getJavaScriptCanOpenWindowsAutomatically());
        assertTrue(settings.supportMultipleWindows());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, settings.getMixedContentMode());
        assertTrue(webView.isFocusableInTouchMode());
        assertEquals(View.OVER_SCROLL_ALWAYS, webView.getOverScrollMode());
    }

    @Test
    public void userAgentIsTheWebViewsOwnFollowedByTheAppToken() {
        ConfiguredWebView webView = new ConfiguredWebView(RuntimeEnvironment.getApplication()) {
        };
        String userAgent = webView.getSettings().getUserAgentString();
        // The user agent is passed as the assertion message, so a failure prints the whole string.
        assertTrue(userAgent, userAgent.endsWith(" " + WebViewConfig.USER_AGENT_TOKEN));
        // Requiring more than the token and its leading space shows that the WebView's own user
        // agent is kept ahead of the token.
        assertTrue(userAgent.length() > WebViewConfig.USER_AGENT_TOKEN.length() + 1);
    }
}
