package unnamed;

import java.util.Map;

/**
 * Stateless ad event handler, shared through INSTANCE, that logs a debug line and makes the
 * container's view visible; the event map is ignored.
 */
public final class NativeAdPolicyOverlay implements AdEventHandler {
    public static final NativeAdPolicyOverlay INSTANCE = new NativeAdPolicyOverlay();

    @Override
    public final void handle(Object obj, Map map) {
        WebViewContainer webViewContainer = (WebViewContainer) obj;
        AdLog.debug("Show native ad policy validator overlay.");
        // 0 is View.VISIBLE.
        webViewContainer.getView().setVisibility(0);
    }
}
