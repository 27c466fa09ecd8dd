// Stand-in for the Facebook SDK's deferred app link fetch (AppLinkData.fetchDeferredAppLinkData, renamed): a plain stand-in that finds no deferred link.
package com.facebook.applinks;

import android.content.Context;
import android.os.Bundle;

public final class a implements Runnable {
    /** AppLinkData.CompletionHandler: the link data, or null when there is none. */
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(Bundle appLinkData);
    }

    public final Context context;
    public final String applicationId;
    public final CompletionHandler handler;

    public a(Context context, String applicationId, CompletionHandler handler) {
        this.context = context;
        this.applicationId = applicationId;
        this.handler = handler;
    }

    @Override
    public void run() {
        // No Graph API here: the stand-in answers that no deferred link exists.
        handler.onDeferredAppLinkDataFetched(null);
    }
}
