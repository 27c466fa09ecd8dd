/*
 * Playback listener that writes each event string into the creative's localPath. For non-quartile
 * events it also hands every stored item to a TaskConsumer built with this listener; start and end
 * do nothing.
 */
package com.opera.ad;

import com.opera.ad.entity.AdResponse;
import com.opera.ad.listener.AdPlaybackListener;
import com.opera.ad.util.Broadcaster;

import java.util.List;

class ProfileListener implements AdPlaybackListener {

    public final AdResponse.Creative entity;
    public final EventReporter reporter;
    public final List items;

    public ProfileListener(EventReporter reporter, AdResponse.Creative entity, List items) {
        this.reporter = reporter;
        this.entity = entity;
        this.items = items;
    }


    @Override
    public final void onEvent(String event, boolean quartile) {
        this.entity.localPath = event;
        // Quartile events only update localPath and send nothing.
        if (quartile) return;
        // A null item list means there is nothing to send.
        if (this.items == null) return;
        Broadcaster.forEach(this.items, new TaskConsumer(1, this));
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onEnd() {

    }
}
