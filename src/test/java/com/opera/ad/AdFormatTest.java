/*
 * Checks the exact set of CreativeType values that each of four AdFormat values accepts, so a type
 * gained or lost by any of them fails the test.
 */
package com.opera.ad;

import static org.junit.Assert.assertEquals;

import java.util.EnumSet;

import org.junit.Test;

public class AdFormatTest {

    /**
     * Builds the set by asking supports about every CreativeType value; EnumSet equality ignores
     * insertion order.
     */
    private static EnumSet<CreativeType> supported(AdFormat format) {
        EnumSet<CreativeType> types = EnumSet.noneOf(CreativeType.class);
        for (CreativeType type : CreativeType.values()) {
            if (format.supports(type)) {
                types.add(type);
            }
        }
        return types;
    }

    @Test
    public void eachFormatSupportsItsCreativeTypesOnly() {
        assertEquals(EnumSet.of(CreativeType.DISPLAY_HTML_300x250), supported(AdFormat.BANNER));
        assertEquals(EnumSet.of(CreativeType.DISPLAY_HTML_300x250, CreativeType.DISPLAY_HTML_320x480,
                CreativeType.NATIVE_INTERSTITIAL), supported(AdFormat.INTER_SCROLLER));
        assertEquals(EnumSet.of(CreativeType.DISPLAY_HTML_320x480, CreativeType.VAST_3_URL,
                CreativeType.VAST_3_XML), supported(AdFormat.INTERSTITIAL));
        // NATIVE accepts fifteen types, including both VAST types that INTERSTITIAL also takes; a
        // new CreativeType that no format supports leaves every set unchanged.
        assertEquals(EnumSet.of(CreativeType.BIG_CARD, CreativeType.BIG_CARD_800x700,
                CreativeType.DISPLAY_HTML_300x250, CreativeType.LEADS, CreativeType.NATIVE_INTERSTITIAL,
                CreativeType.NATIVE_NEWSFLOW_1_IMAGE, CreativeType.NATIVE_NEWSFLOW_3_IMAGES,
                CreativeType.POLL, CreativeType.PREBID_NATIVE, CreativeType.SURVEY_FEW_QUESTIONS,
                CreativeType.SURVEY_MULTIPLE_CHOICE, CreativeType.SURVEY_SINGLE_CHOICE,
                CreativeType.VAST_3_URL, CreativeType.VAST_3_XML, CreativeType.VIDEO_16x9),
                supported(AdFormat.NATIVE));
    }
}
