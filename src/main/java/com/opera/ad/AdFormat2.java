/*
 * Lists three ad formats, each pairing a label string with a fixed, unmodifiable list of variant
 * names, for example display with mrect and mraid2.
 */
package com.opera.ad;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum AdFormat2 {
    CACHE("cache", Collections.unmodifiableList(Arrays.asList("v1"))),
    VIDEO("video", Collections.unmodifiableList(Arrays.asList("novast"))),
    DISPLAY("display", Collections.unmodifiableList(Arrays.asList("mrect", "mraid2")));

    public String label;
    public List<String> variants;

    private AdFormat2(String str, List<String> list) {
        this.label = str;
        this.variants = list;
    }
}
