package unnamed;

import java.util.ArrayList;

/**
 * Kind 1: the fetch of a mediated request ended. With a result the request gets a delegate that
 * loads the fetched placement through the ad SDK, and the waiting loads run on it; without one
 * they fail.
 */
public final class CacheLoadCallback implements Consumer {
    public final int kind;
    public final MediationAdRequest request;

    public CacheLoadCallback(int kind, MediationAdRequest request) {
        this.kind = kind;
        this.request = request;
    }

    @Override
    public void onResult(Object result) {
        MediationAdRequest request = this.request;
        TokenUtils token = (TokenUtils) result;
        if (token != null && request.delegate == null) {
            request.delegate = new SdkAdProvider(request.adRequest, token.token);
            request.fallbackDelegate = request.delegate;
        }
        ArrayList<PendingCallback> pending = new ArrayList<>(request.pendingCallbacks);
        request.pendingCallbacks.clear();
        for (PendingCallback waiting : pending) {
            if (token == null) {
                waiting.callback.fail("no fill: " + request.adRequest.adId);
            } else {
                request.fallbackDelegate.loadAd(waiting.callback, waiting.filter, request.requestInfo);
            }
        }
    }
}
