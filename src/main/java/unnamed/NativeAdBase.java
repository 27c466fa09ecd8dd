/*
 * Abstract native ad that keeps a request handler and tracks the current ad instance through a
 * static weak reference, which release clears only when it still points at this ad; subclasses
 * supply show and reset.
 */
package unnamed;

import android.app.Activity;

import com.opera.app.analytics.AggroAdConfigName;

import java.lang.ref.WeakReference;

public abstract class NativeAdBase extends Ad2 {

    public AdConfig adConfig;

    public static WeakReference current;

    public final AdRequest3 request;

    public NativeAdBase(
            AdProviderType adProviderType,
            AdFormat format,
            String adId,
            NetworkState request,
            int source,
            AdRequest3 handler,
            boolean enableTextTransparency,
            String placementKey,
            AggroAdConfigName preCachedConfig) {
        super(source, format, adProviderType, request, preCachedConfig, adId, placementKey, enableTextTransparency);

        this.request = handler;
    }

    public abstract void show(Activity host);

    public abstract void reset();

    @Override
    public void release() {
        super.release();

        // Another ad may have become current since this one, so only a reference to this very
        // instance is cleared.
        if (this == (current != null ? (NativeAdBase) current.get() : null)) {
            current = null;
        }
    }
}
