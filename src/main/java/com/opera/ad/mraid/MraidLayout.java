/*
 * Holds a mutable position, size and state, starting at the origin with zero size and state 2.
 */
package com.opera.ad.mraid;

public final class MraidLayout {

    public int x;
    public int y;
    public int width;
    public int height;
    public int state;

    public MraidLayout() {
        super();
        x = 0;
        y = 0;
        width = 0;
        height = 0;
        state = 2;
    }

}
