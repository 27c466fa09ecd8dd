/*
 * Serves two roles through one container field: as a page listener the container is a
 * NewsArticleFragment, and as the drag callback it is the sheet's content container, and each
 * method casts it to what its role needs. Of the page events, only page-finished does anything.
 * The drag methods let the first child move vertically between 0 and the sheet's height, then
 * settle it open or closed on release.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.opera.app.browser.WebViewFragmentContentContainer;
import com.opera.app.browser.webview.OpNewsWebViewContainer;
import com.opera.app.newslite.R;

/**
 * The article page's listener. For the fragment it hears the web view's pages and puts a
 * finished page's title into the title bar. For the content container (sheet mode) it is the drag
 * callback: the page can be pulled down, and let go far or fast enough it closes.
 */
public final class NewsArticleFragmentListener extends ScrollController.Callback implements PageLoadListener {
    public NewsArticleFragmentListener(Object container) {
        super(container);
    }

    @Override
    public void onPageFinished(String url) {
        NewsArticleFragment fragment = (NewsArticleFragment) container;
        View root = fragment.getView();
        OpNewsWebViewContainer webViewContainer = fragment.webViewContainer;
        // A late page event can come after the view or web view is gone; then no title is set.
        if (root == null || webViewContainer == null || webViewContainer.webView == null) {
            return;
        }
        TextView title = root.findViewById(R.id.title);
        if (title != null) {
            title.setText(webViewContainer.webView.getTitle());
        }
    }

    @Override
    public void onPageStarted(String url, boolean flag) {
    }

    @Override
    public void onPageUpdated(String url) {
    }

    @Override
    public void onPageCommitted(String url) {
    }

    @Override
    public void onPageRedirected(String url, boolean flag) {
    }

    @Override
    public void onPageReset() {
    }

    @Override
    public void onPageStopped(String url, boolean flag) {
    }

    @Override
    public void onPageError(int errorCode) {
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Only the container's first child can be dragged.
        return ((WebViewFragmentContentContainer) container).indexOfChild(child) == 0;
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return ((View) container).getHeight();
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // Clamped to 0..height: with a height of 1200, a top of -50 gives 0 and 1500 gives 1200.
        return Math.max(0, Math.min(top, ((View) container).getHeight()));
    }

    @Override
    public void onViewReleased(View child, float xVelocity, float yVelocity) {
        WebViewFragmentContentContainer sheet = (WebViewFragmentContentContainer) container;
        int height = sheet.getHeight();
        // With a height of 1200, the integer division gives 400, so a top of 401 closes and 400
        // springs back; a downward velocity above 2000 closes from any position.
        boolean close = child.getTop() > height / 3 || yVelocity > 2000f;
        if (sheet.scrollController.settleCapturedViewAt(child.getLeft(), close ? height : 0)) {
            sheet.postInvalidateOnAnimation();
        }
        if (close && sheet.contentListener instanceof SheetCloseListener) {
            ((SheetCloseListener) sheet.contentListener).onContentClosed();
        }
    }
}
