/*
 * Runs one of a web view container's button actions, picked by mode, on the container's current
 * web view. It does nothing while the container has no web view.
 */
package unnamed;

import android.view.View;

import com.opera.app.browser.webview.OpNewsWebViewContainer;

/** A web view container's buttons: 0 error page retry, 1 title tap (to the top), 2 reload. */
public final class ContainerAction implements Runnable {
    public final OpNewsWebViewContainer container;
    public final int mode;

    public ContainerAction(OpNewsWebViewContainer container, int mode) {
        this.container = container;
        this.mode = mode;
    }

    @Override
    public void run() {
        NewsWebView webView = container.webView;
        if (webView == null) {
            return;
        }
        switch (mode) {
            // Retry hides the error page and clears errorShown before reloading, so the reloaded
            // page starts without the old error state.
            case 0: {
                View errorPage = webView.errorPage;
                if (errorPage != null) {
                    errorPage.setVisibility(View.GONE);
                }
                webView.errorShown = false;
                webView.reload();
                break;
            }
            case 1:
                webView.pageUp(true);
                break;
            // Mode 2, and any other unlisted mode, just reloads.
            default:
                webView.reload();
                break;
        }
    }
}
