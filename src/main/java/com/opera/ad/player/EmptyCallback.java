/*
 * MediaLoader callback that throws a NullPointerException whichever result it receives.
 */
package com.opera.ad.player;

import java.net.URI;

class EmptyCallback implements MediaLoader.Callback {
    @Override
    public void onFailed() {
        throw new NullPointerException();
    }

    @Override
    public void onLoaded(final URI uri) {
        throw new NullPointerException();
    }
}
