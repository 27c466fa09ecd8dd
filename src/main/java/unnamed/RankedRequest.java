/*
 * Base for a load request that starts once and ends once, either through complete with a
 * LoadResult or through finish without one. attach stores the listener and, on its first call,
 * registers the request with the owner's tracker and calls onStart; after that the started flag
 * lets only the first ending path take effect. Ending releases the request from the tracker,
 * passes the result to errorCallback or reports an error, clears errorCallback and notifies the
 * listener once. retryOrFinish counts failed attempts and posts a RetryTask until maxPending is
 * reached.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Set;
import java.util.WeakHashMap;

public abstract class RankedRequest implements LoadRequest {
    public RankAdjuster adjuster;
    public boolean started;
    public RequestListener listener;
    public int pendingCount;
    public final RequestOwner owner;
    public AdCallback errorCallback;
    public final RequestTracker cache;
    public final int maxPending;

    public RankedRequest(RequestOwner owner, AdCallback errorCallback, int maxPending, RequestTracker cache) {
        this.owner = owner;
        this.errorCallback = errorCallback;
        this.maxPending = maxPending;
        this.cache = cache;
    }

    /**
     * Further calls replace the listener but neither register the request again nor call onStart
     * again while started is true.
     */
    @Override
    public final void attach(RequestListener listener) {
        this.listener = listener;
        if (!this.started) {
            RequestOwner manager = this.owner;
            RequestTracker tracker = manager.tracker;
            // The tracker keeps active requests in a WeakHashMap together with the owner's
            // placement and origin.
            if (tracker != null) {
                ((WeakHashMap) tracker.activeRequests).put(this, new RequestContext(manager.placement, manager.origin));
            }
            this.started = true;
            onStart();
        }
    }

    public abstract void onStart();

    /**
     * The adjuster sees every result, late ones included; once the request has ended, the result
     * is released and nothing else happens.
     */
    public final void complete(LoadResult item) {
        ThreadAssert.verify(this);
        RankAdjuster adj = this.adjuster;
        if (adj != null) {
            adj.observe(item);
        }
        if (!this.started) {
            item.release();
            return;
        }
        this.started = false;
        RequestOwner man = this.owner;
        RequestTracker tracker = man.tracker;
        if (tracker != null) {
            Object active = this.cache.activeRequests;
            String source = item.getSource();
            // A non-empty source is added to the tracker's sources before the request is released
            // from the tracker.
            if (!TextUtils.isEmpty(source)) {
                ((Set) tracker.sources).add(source);
            }
            tracker.release(this);
        }
        // The item is released unless deliver accepts it by returning true; a negative adjusted
        // rank also releases it and fails the callback with an error instead.
        if (this.errorCallback == null) {
            item.release();
        } else {
            Ranker adjInner = this.adjuster;
            if (adjInner != null && adjInner.rank(item) < 0) {
                item.release();
                this.errorCallback.fail(man.createError("adjusted rank is negative"));
            } else if (!this.errorCallback.deliver(item)) {
                item.release();
            }
        }
        // Both the callback and the listener are cleared before onComplete runs, so neither can be
        // called twice.
        this.errorCallback = null;
        RequestListener adap = this.listener;
        if (adap != null) {
            this.listener = null;
            adap.onComplete(this);
        }
    }

    /**
     * Each call counts one attempt: with maxPending 3, the first two retriable calls post a
     * RetryTask and the third finishes; a call that cannot retry finishes at once.
     */
    public final void retryOrFinish(String bucket, boolean clearCache, boolean canRetry) {
        ThreadAssert.verify(this);
        int cnt = this.pendingCount + 1;
        this.pendingCount = cnt;
        if (canRetry && cnt < this.maxPending) {
            MainThread2.post(new RetryTask(this, clearCache, bucket));
        } else {
            finish(bucket, clearCache, false);
        }
    }

    /**
     * With showAd true the error callback is skipped and left set, and showAd is passed on to
     * onFinished; calls after the request has ended do nothing.
     */
    public final void finish(String bucket, boolean clearCache, boolean showAd) {
        if (this.started) {
            this.started = false;
            RequestOwner man = this.owner;
            RequestTracker tracker = man.tracker;
            if (tracker != null) {
                Object active = this.cache.activeRequests;
                tracker.release(this);
            }
            if (!showAd) {
                AdCallback errCb = this.errorCallback;
                if (errCb != null) {
                    errCb.fail(man.createError(bucket));
                    this.errorCallback = null;
                }
            }
            RequestListener adap = this.listener;
            if (adap != null) {
                this.listener = null;
                adap.onFinished(this, showAd);
            }
        }
    }
}
