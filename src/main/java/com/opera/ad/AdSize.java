package com.opera.ad;

import java.util.EnumSet;
import java.util.Set;

/**
 * Size information of the banner.
 */
public enum AdSize {

    /**
     * The size is 300x250 (w * h). This is also referred to as a "Medium Rectangle."
     */
    MEDIUM_RECTANGLE(EnumSet.of(CreativeType.DISPLAY_HTML_300x250));

    final int width;
    final int height;
    private final Set<CreativeType> mCreativeTypes;

    /**
     * Every constant is 300x250, whatever creative types it lists.
     */
    AdSize(EnumSet<CreativeType> creativeTypes) {
        width = 300;
        height = 250;
        mCreativeTypes = creativeTypes;
    }

}
