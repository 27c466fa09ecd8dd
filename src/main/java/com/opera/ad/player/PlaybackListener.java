/*
 * Receives player callbacks for one VastAdView. On pause it saves the position that restore later
 * seeks to. On end it marks the view completed and runs each registered Refreshable, and on update
 * it forwards the call to each completion callback.
 */
package com.opera.ad.player;

import java.util.ArrayList;

import unnamed.CompletionCallback;

class PlaybackListener implements Player.PlayerCallbacks {

    public final VastAdView view;

    public PlaybackListener(final VastAdView view) {
        this.view = view;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onPause() {
        final VastAdView view = this.view;
        view.savedPosition = view.player.getPosition();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onEnd() {
        final VastAdView view = this.view;
        // Set first, so that PlayerSyncListener calls restore rather than a plain play on the next
        // prepare; the loop below runs over a copy, so a callback that changes the list does not
        // disturb it.
        view.completed = true;
        // The end card replaces the video: VisibilityAction and RefreshListener entries.
        for (final Object callback : new ArrayList<Object>(view.callbacks)) {
            ((VastAdView.Refreshable) callback).onRefresh();
        }
    }

    @Override
    public void onUpdate() {
        for (final CompletionCallback callback : (ArrayList<CompletionCallback>) view.completionListeners) {
            callback.onUpdate();
        }
    }
}
