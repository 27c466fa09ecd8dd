/*
 * Manages the request for one ad slot. It gets an ad from the owner supplier or from the loader,
 * holds the resulting AdSlot and reports slot changes to the SlotTracker's observers. start and
 * tryStartSync need the loader field set and a true isActive, although start also runs when
 * paused. setRequest cancels the old slot before installing the new one. reset cancels the slot
 * and clears the loader, so the loader must be assigned again before the next start.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class RequestController
{
    public final Scheduler scheduler;
    public final ValueSupplier2 ownerRef;
    public final ListenerHolder listenerHolder;
    public final int priority;
    public final AdRequest3 dispatcher;
    public final SlotTracker tracker;
    
    public WeakTaskCanceller pendingCallback;
    public boolean started;
    public boolean paused;
    public AdConfig cache;
    public AdProvider loader;
    public AdFilter requestKey;
    public AdSlot currentRequest;
    public AdListener2 loadListener;
    
    public RequestController(final Scheduler scheduler, final CachedAdSupplier ownerRef, final DefaultAdRequest dispatcher, final ControllerListenerHolder listenerHolder, final SlotTracker tracker) {
        this.scheduler = scheduler;
        this.ownerRef = ownerRef;
        this.dispatcher = dispatcher;
        this.listenerHolder = listenerHolder;
        this.priority = 1;
        this.tracker = tracker;
    }
    
    /**
     * True only when the controller is not started and no slot blocks it: there is no slot, the
     * slot has no ad, or the ad's state is not 4 and is either 3 or ready. For example, state 3
     * with an ad gives true, and state 4 with an ad gives false.
     */
    public final boolean isActive() {
        boolean active = false;
        if (!this.started) {
            final AdSlot currentRequest = this.currentRequest;
            if (currentRequest != null) {
                final Ad2 ad = currentRequest.ad;
                // A request holding an ad blocks unless that ad is still usable
                if (ad != null && !(currentRequest.state != 4 && (currentRequest.state == 3 || currentRequest.ad.isReady()))) {
                    return active;
                }
            }
            active = true;
        }
        return active;
    }
    
    public final void reset() {
        // Observers are told of a removal only when a slot was actually cancelled, the tracker is
        // notifying and this controller has an index in it.
        if (this.cancelCurrent()) {
            final SlotTracker tracker = this.tracker;
            if (tracker.notifying) {
                final int index = tracker.indexOf(this);
                if (index != -1) {
                    final ObserverIterator iterator = (ObserverIterator)((ObserverSet)tracker.observerHolder.observers).iterator();
                    while (iterator.hasNext()) {
                        ((SlotChangeListener)iterator.next()).onItemsRemoved(index, 1);
                    }
                }
            }
        }
        // With loader cleared, start and tryStartSync return early until a loader is assigned
        // again.
        this.started = false;
        this.pendingCallback = null;
        this.cache = null;
        this.loader = null;
    }
    
    /**
     * Returns true whenever a slot was held, whether its ad was disposed, released or absent;
     * returns false only when there was no slot.
     */
    public final boolean cancelCurrent() {
        boolean disposed = false;
        final AdSlot currentRequest = this.currentRequest;
        if (currentRequest != null) {
            final Ad2 ad = currentRequest.ad;
            boolean dispose;
            if (ad != null) {
                final NetworkState status = ad.status;
                // An ad nobody else uses is disposed, any other is released
                if (status != null && status.active) {
                    dispose = ad.useCount <= 0;
                }
                else if (((currentRequest.state == 4) ? 0 : currentRequest.state) == 1) {
                    dispose = true;
                }
                else {
                    dispose = false;
                }
            }
            else {
                dispose = false;
            }
            if (dispose) {
                currentRequest.ad.dispose();
                disposed = true;
            }
            if (!disposed) {
                final Ad2 remaining = currentRequest.ad;
                if (remaining != null) {
                    remaining.release();
                }
            }
            // Clears the slot's listener so the detached slot keeps no reference to it.
            this.currentRequest.listener = null;
            this.currentRequest = null;
            return true;
        }
        return false;
    }
    
    public final void start() {
        if (this.loader == null) {
            return;
        }
        // Unlike tryStartSync, a paused controller starts even when isActive is false.
        if (!this.paused && !this.isActive()) {
            return;
        }
        this.started = true;
        this.pendingCallback = new WeakTaskCanceller(this);
        final Ad2 ad2 = (Ad2)this.ownerRef.get();
        if (ad2 != null) {
            if (!this.pendingCallback.schedule(ad2)) {
                ad2.dispose();
            }
        }
        else {
            // With no supplied ad, the loader works asynchronously, reporting to pendingCallback
            // with requestKey and a new AdListener2 built from cache.
            this.loader.load(this.pendingCallback, this.requestKey, new AdListener2(this.cache));
        }
    }
    
    public final boolean tryStartSync() {
        if (this.loader == null) {
            return false;
        }
        if (!this.isActive()) {
            return false;
        }
        this.started = true;
        this.pendingCallback = new WeakTaskCanceller(this);
        Ad2 ad2 = (Ad2)this.ownerRef.get();
        if (ad2 == null) {
            // Falls back to loader.takeCached for requestKey instead of starting a load.
            ad2 = this.loader.takeCached(this.requestKey);
        }
        if (ad2 != null) {
            if (this.pendingCallback.schedule(ad2)) {
                return true;
            }
            ad2.dispose();
        }
        else {
            // With no ad, the new canceller is cancelled and false is returned, while started
            // stays true.
            this.pendingCallback.cancelTag(null);
        }
        return false;
    }
    
    public final void setRequest(final AdSlot request) {
        final boolean replaced = this.cancelCurrent();
        this.currentRequest = request;
        final SlotTracker tracker = this.tracker;
        final AdSlot current = this.currentRequest;
        // The tracker's preload task runs only when the new slot carries an ad.
        if ((current != null ? current.ad : null) != null) {
            final PreloadHandle preload = tracker.preload;
            if (preload != null) {
                preload.task.execute();
            }
        }
        if (tracker.notifying) {
            final int index = tracker.indexOf(this);
            if (index != -1) {
                final AdSlot slot = this.currentRequest;
                // A null request removes the slot without any notice: the old slot is cancelled,
                // but no observer is told.
                if (slot != null) {
                    final List list = Collections.singletonList(slot);
                    final ObserverIterator iterator = (ObserverIterator)((ObserverSet)tracker.observerHolder.observers).iterator();
                    while (iterator.hasNext()) {
                        final SlotChangeListener listener = (SlotChangeListener)iterator.next();
                        // Replacing an earlier request is reported differently from a first one
                        if (replaced) {
                            listener.onItemReplaced(index, list);
                        }
                        else {
                            listener.onItemAdded(index, list);
                        }
                    }
                }
            }
        }
    }
}
