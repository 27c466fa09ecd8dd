/*
 * Fans ad interaction events out to an optional listener, while the load listener is fixed at
 * construction.
 */
package com.opera.ad.listener;

public abstract class AdEventDispatcher {

    public final AdLoadListener loadListener;

    public AdInteractionListener interactionListener;

    public AdEventDispatcher(AdLoadListener listener) {
        super();
        loadListener = listener;
    }

    public final void notifyClick() {
        // Events fired while no interaction listener is set are dropped, not queued for later.
        if (interactionListener != null)
            interactionListener.onClick();
    }

    public final void notifyCollapse() {
        if (interactionListener != null)
            interactionListener.onCollapse();
    }

    public final void notifyExpand() {
        if (interactionListener != null)
            interactionListener.onExpand();
    }
}
