package com.opera.ad.mraid;

/**
 * Holds no state; the constructor does nothing.
 */
class MraidUtils {

    public MraidUtils() {
    }

}
