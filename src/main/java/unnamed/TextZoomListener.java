package unnamed;

/** Applies a changed text zoom setting to its web view. */
public final class TextZoomListener {
    public final NewsWebView webView;

    public TextZoomListener(NewsWebView webView) {
        this.webView = webView;
    }

    @Subscribe
    public void onTextZoomChanged(TextZoomChangedEvent event) {
        webView.getSettings().setTextZoom(NewsWebView.getTextZoomSetting());
    }
}
