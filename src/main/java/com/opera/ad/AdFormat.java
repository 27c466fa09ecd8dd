/*
 * Maps each ad format to the set of creative types it can show, and supports answers membership in
 * that set. NATIVE lists NATIVE_INTERSTITIAL twice, but EnumSet.of keeps each type once, so the
 * repeat has no effect.
 */
package com.opera.ad;

import java.util.EnumSet;
import java.util.Set;

/**
 * Groups the creative types that an ad format supports.
 */
public enum AdFormat {

    BANNER(EnumSet.of(CreativeType.DISPLAY_HTML_300x250)
    ),

    INTER_SCROLLER(EnumSet.of(
            CreativeType.DISPLAY_HTML_300x250,
            CreativeType.DISPLAY_HTML_320x480,
            CreativeType.NATIVE_INTERSTITIAL
    )),

    INTERSTITIAL(EnumSet.of(
            CreativeType.DISPLAY_HTML_320x480,
            CreativeType.VAST_3_URL,
            CreativeType.VAST_3_XML
    )),

    NATIVE(EnumSet.of(
            CreativeType.BIG_CARD,
            CreativeType.BIG_CARD_800x700,
            CreativeType.DISPLAY_HTML_300x250,
            CreativeType.LEADS,
            CreativeType.NATIVE_INTERSTITIAL,
            CreativeType.NATIVE_INTERSTITIAL,
            CreativeType.NATIVE_NEWSFLOW_1_IMAGE,
            CreativeType.NATIVE_NEWSFLOW_3_IMAGES,
            CreativeType.POLL,
            CreativeType.PREBID_NATIVE,
            CreativeType.SURVEY_FEW_QUESTIONS,
            CreativeType.SURVEY_MULTIPLE_CHOICE,
            CreativeType.SURVEY_SINGLE_CHOICE,
            CreativeType.VAST_3_URL,
            CreativeType.VAST_3_XML,
            CreativeType.VIDEO_16x9
    ));

    /**
     * Filled once per constant from the constructor argument and only read afterwards through
     * supports.
     */
    private final Set<CreativeType> creativeTypes;

    AdFormat(final EnumSet<CreativeType> types) {
        this.creativeTypes = types;
    }

    /**
     * A fetch filter uses this with BANNER, which accepts only DISPLAY_HTML_300x250.
     */
    public final boolean supports(CreativeType creativeType) {
        return this.creativeTypes.contains(creativeType);
    }
}
