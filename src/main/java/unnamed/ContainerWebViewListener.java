/*
 * Receives a web view's page events for one container. Most events are passed on unchanged to the
 * container's listener when it has one. Page starts and titles also drive the container's own
 * action bar, and progress changes are dropped.
 */
package unnamed;

import android.view.View;

import com.opera.app.browser.webview.OpNewsWebViewContainer;

/**
 * Hands a container's page events to the container's listener (the splash on the main screen),
 * and keeps the action bar: shown with the page title over pages that let it float.
 */
public final class ContainerWebViewListener implements WebViewListener {
    public final OpNewsWebViewContainer container;

    public ContainerWebViewListener(OpNewsWebViewContainer container) {
        this.container = container;
    }

    @Override
    public void onPageStarted(String url, boolean flag) {
        if (container.actionBar != null) {
            // The bar is hidden on the main screen container and on any URL that
            // shouldFloatActionBar rejects. The check runs on every page start, so the bar follows
            // navigation.
            boolean show = !container.forMainUi && OpNewsWebViewContainer.shouldFloatActionBar(container, url, false);
            container.actionBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        // Every forward is guarded because a container may have no listener; the event then goes
        // nowhere.
        if (container.listener != null) {
            container.listener.onPageStarted(url, flag);
        }
    }

    @Override
    public void onPageFinished(String url) {
        if (container.listener != null) {
            container.listener.onPageFinished(url);
        }
    }

    @Override
    public void onPageError(int errorCode) {
        if (container.listener != null) {
            container.listener.onPageError(errorCode);
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        // Only the title text changes here; whether the bar shows is decided at page start.
        if (container.actionBarTitle != null) {
            container.actionBarTitle.setText(title);
        }
    }

    /**
     * Progress is not forwarded to the container's listener.
     */
    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onPageUpdated(String url) {
        if (container.listener != null) {
            container.listener.onPageUpdated(url);
        }
    }

    @Override
    public void onPageCommitted(String url) {
        if (container.listener != null) {
            container.listener.onPageCommitted(url);
        }
    }

    @Override
    public void onPageRedirected(String url, boolean flag) {
        if (container.listener != null) {
            container.listener.onPageRedirected(url, flag);
        }
    }

    @Override
    public void onPageReset() {
        if (container.listener != null) {
            container.listener.onPageReset();
        }
    }

    @Override
    public void onPageStopped(String url, boolean flag) {
        if (container.listener != null) {
            container.listener.onPageStopped(url, flag);
        }
    }
}
