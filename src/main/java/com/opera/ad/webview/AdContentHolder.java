/*
 * Bundles what is needed to show one ad: the markup source, the creative type, the tracker list,
 * the OMID parameters and the user-agent delegate. The markup is not stored as given. It goes into
 * a ContentSupplier, so readers get it through loader in its preprocessed form.
 */
package com.opera.ad.webview;

import com.opera.ad.CreativeType;
import com.opera.ad.listener.UserAgentDelegate;
import com.opera.ad.omid.OmidParams;
import com.opera.ad.util.Lazy;

import java.util.List;

/**
 * Wrapper for ad data needed for presentation.
 */
public class AdContentHolder {
    public final Lazy<String> loader;
    public final CreativeType creativeType;
    public final List trackers;
    public final OmidParams omIdParams;
    public final UserAgentDelegate userAgentDelegate;

    public AdContentHolder(String html, CreativeType type,
                           UserAgentDelegate userAgentDelegate,
                           List trackers,
                           OmidParams omIdParams) {
        this.loader = new ContentSupplier(html);
        Lazy.runWhenReady(this.loader, null);
        this.userAgentDelegate = userAgentDelegate;
        this.trackers = trackers;
        this.omIdParams = omIdParams;
        this.creativeType = type;
    }

}
