/*
 * Groups a nested Callback interface with two onOpen overloads, one taking a URI.
 */
package com.opera.ad.player;

import java.net.URI;

class PlayerCallbacks {

    public interface Callback {
        void onOpen();
        void onOpen(URI uri);
    }
}
