package com.opera.ad;

/**
 * The kinds of creative an ad can carry. AdFormat groups them per format.
 *
 * The declaration order is fixed: AdResponse.Creative and InterstitialAd switch on the ordinal,
 * which expects the two HTML types at 3 and 4, the three-image newsflow at 13, the ad unit at 16,
 * the VAST types at 20 and 21 and the 16:9 video at 22; 0, 1, 8, 11 and 12 are types whose main
 * image sits in videoUrl. Add new constants at the end.
 */
public enum CreativeType {
    NATIVE_INTERSTITIAL,
    NATIVE_NEWSFLOW_1_IMAGE,
    ILLEGAL,
    DISPLAY_HTML_300x250,
    DISPLAY_HTML_320x480,
    BIG_CARD,
    BIG_CARD_800x700,
    PREBID_NATIVE,
    FB_APP_INSTALLS,
    SURVEY_SINGLE_CHOICE,
    SURVEY_MULTIPLE_CHOICE,
    HG_APP_INSTALLS,
    HG_HTML_INTERSTITIAL,
    NATIVE_NEWSFLOW_3_IMAGES,
    LEADS,
    POLL,
    AD_UNIT,
    GAM,
    SURVEY_FEW_QUESTIONS,
    HG_HTML_VIDEO_INTERSTITIAL,
    VAST_3_URL,
    VAST_3_XML,
    VIDEO_16x9,
    CHOICE_SURVEY_JAVASCRIPT,
    CHOICE_SURVEY_IMAGE_PIXEL;

    /**
     * The name on the wire: the creativeType and creative.type of a reply, and the
     * supportedCreativeTypes of a request.
     */
    public final String type;

    CreativeType() {
        this.type = name();
    }

    /**
     * Bids of these types are kept without adTrackers: VAST carries its own tracking events, and
     * a third-party ad unit is tracked by its network.
     */
    public boolean isTrackingOptional() {
        return this == VAST_3_URL || this == VAST_3_XML || this == AD_UNIT || this == GAM;
    }
}
