/*
 * Implements the three AdPlaybackListener callbacks; onStart returns without doing anything, and
 * onEvent first parses its url with URI.create, which throws IllegalArgumentException on a
 * malformed string.
 */
package com.opera.ad.player;

import java.net.URI;
import java.util.Objects;

import com.opera.ad.listener.AdPlaybackListener;

class NoOpListener implements AdPlaybackListener {

    @Override
    public final void onStart() {
    }

    @Override
    public final void onEnd() {
        Objects.requireNonNull(null);
    }

    @Override
    public final void onEvent(String url, boolean visible){
        URI uri = URI.create(url);
        Objects.requireNonNull(null);
    }
}
