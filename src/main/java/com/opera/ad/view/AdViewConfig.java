package com.opera.ad.view;

/** Ad view settings; initialValue is the state a new ad view starts in. */
public final class AdViewConfig {
    public static int initialValue;

    private AdViewConfig() {
    }
}
