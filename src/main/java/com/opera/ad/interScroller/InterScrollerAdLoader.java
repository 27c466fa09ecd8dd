/*
 * Starts loading an inter-scroller creative as soon as it is constructed. It creates a web view
 * controller, wraps the URL in a LoadTask and passes that task to Lazy.execute together with a
 * LoadCallback, which receives this loader, the task, the user agent delegate and the value 8. The
 * lifecycle listener and the user agent delegate are stored in public fields after the load has
 * been started.
 */
package com.opera.ad.interScroller;

import android.content.Context;

import com.opera.ad.CreativeType;
import com.opera.ad.listener.AdClickDelegate;
import com.opera.ad.listener.AdLifecycleListener;
import com.opera.ad.listener.UserAgentDelegate;
import com.opera.ad.util.Lazy;
import com.opera.ad.webview.ExportWebViewController;

import unnamed.LoadCallback;

public final class InterScrollerAdLoader {

    public final ExportWebViewController adView;
    public final AdClickDelegate clickDelegate;
    public final UserAgentDelegate userAgentDelegate;
    public final AdLifecycleListener adListener;

    public InterScrollerAdLoader(Context context,
                                 String url,
                                 CreativeType type,
                                 AdLifecycleListener adListener,
                                 UserAgentDelegate userAgentDelegate) {
        if (type == CreativeType.NATIVE_INTERSTITIAL)
            throw null;

        adView = new ExportWebViewController(context, null);
        LoadTask task = new LoadTask(url);
        Lazy.execute(task, new LoadCallback(this, task, userAgentDelegate, 8));
        this.adListener = adListener;
        this.clickDelegate = null;
        this.userAgentDelegate = userAgentDelegate;
    }

}
