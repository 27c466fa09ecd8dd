/*
 * Int-backed enumeration of ad config slots, kept as a fixed set of shared instances VALUE_0 to
 * VALUE_14. The named constants are aliases for those same objects, so identity comparison works
 * between, say, SPLASH and VALUE_6. fromInt maps a raw integer back to its shared instance and
 * getValue returns it, giving a round trip for 0 to 14. Because the constructor is public and
 * equals is not overridden, a newly constructed instance matches a constant's value but is not the
 * same object.
 */
package com.opera.app.analytics;

import unnamed.HasIntValue;

public final class AggroAdConfigName implements HasIntValue {
    public static final AggroAdConfigName VALUE_0 = new AggroAdConfigName(0);
    public static final AggroAdConfigName VALUE_1 = new AggroAdConfigName(1);
    public static final AggroAdConfigName VALUE_10 = new AggroAdConfigName(10);
    public static final AggroAdConfigName VALUE_11 = new AggroAdConfigName(11);
    public static final AggroAdConfigName VALUE_12 = new AggroAdConfigName(12);
    public static final AggroAdConfigName VALUE_13 = new AggroAdConfigName(13);
    public static final AggroAdConfigName VALUE_14 = new AggroAdConfigName(14);
    public static final AggroAdConfigName VALUE_2 = new AggroAdConfigName(2);
    public static final AggroAdConfigName VALUE_3 = new AggroAdConfigName(3);
    public static final AggroAdConfigName VALUE_4 = new AggroAdConfigName(4);
    public static final AggroAdConfigName VALUE_5 = new AggroAdConfigName(5);
    public static final AggroAdConfigName VALUE_6 = new AggroAdConfigName(6);
    public static final AggroAdConfigName VALUE_7 = new AggroAdConfigName(7);
    public static final AggroAdConfigName VALUE_8 = new AggroAdConfigName(8);
    public static final AggroAdConfigName VALUE_9 = new AggroAdConfigName(9);
    /*
     * The ad config's slots by name. FALLBACK_POOL is 8 and the two splash-style slots (SPLASH,
     * RETURN_PAGE_PUSH) are 6 and 12, as AdManager.createAd reads them; the order of the others is
     * assumed.
     */
    public static final AggroAdConfigName FEED_FRN = VALUE_0;
    /**
     * Aliases hold no new objects: FEED_OTHERS == VALUE_1 holds by reference.
     */
    public static final AggroAdConfigName FEED_OTHERS = VALUE_1;
    public static final AggroAdConfigName ARTICLE_RELATED = VALUE_2;
    public static final AggroAdConfigName VIDEO_DETAIL = VALUE_3;
    public static final AggroAdConfigName ARTICLE_PAGE = VALUE_4;
    public static final AggroAdConfigName ARTICLE_PAGE_TOP = VALUE_5;
    public static final AggroAdConfigName SPLASH = VALUE_6;
    public static final AggroAdConfigName ARTICLE_PAGE_BELOW_TITLE = VALUE_7;
    public static final AggroAdConfigName FALLBACK_POOL = VALUE_8;
    public static final AggroAdConfigName SCREEN_ON = VALUE_9;
    public static final AggroAdConfigName INTERSTITIAL = VALUE_10;
    public static final AggroAdConfigName ERROR_PAGE = VALUE_11;
    public static final AggroAdConfigName RETURN_PAGE_PUSH = VALUE_12;
    public static final AggroAdConfigName SEARCH_SUGGESTION = VALUE_13;
    public static final AggroAdConfigName COMMENT_AD = VALUE_14;
    /**
     * The integer that getValue reports and fromInt accepts; it is fixed at construction.
     */
    public final int value;

    public AggroAdConfigName(int value) {
        this.value = value;
    }

    /**
     * Returns the shared instance, e.g. fromInt(8) is the very object FALLBACK_POOL refers to.
     */
    public static final AggroAdConfigName fromInt(int value) {
        switch (value) {
            case 0:
                return VALUE_0;
            case 1:
                return VALUE_1;
            case 2:
                return VALUE_2;
            case 3:
                return VALUE_3;
            case 4:
                return VALUE_4;
            case 5:
                return VALUE_5;
            case 6:
                return VALUE_6;
            case 7:
                return VALUE_7;
            case 8:
                return VALUE_8;
            case 9:
                return VALUE_9;
            case 10:
                return VALUE_10;
            case 11:
                return VALUE_11;
            case 12:
                return VALUE_12;
            case 13:
                return VALUE_13;
            case 14:
                return VALUE_14;
        }
        // Every other input, including negatives and 15, throws rather than returning null.
        throw new IllegalArgumentException();
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
