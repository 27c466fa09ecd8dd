/*
 * Four-valued int-backed enumeration with shared instances VALUE_0 to VALUE_3. fromInt turns 0 to
 * 3 back into those objects and getValue returns the integer, giving a round trip through plain
 * ints.
 */
package com.opera.app.analytics;

import unnamed.HasIntValue;

public final class AggroAdsRequestType implements HasIntValue {
    public static final AggroAdsRequestType VALUE_0 = new AggroAdsRequestType(0);
    public static final AggroAdsRequestType VALUE_1 = new AggroAdsRequestType(1);
    public static final AggroAdsRequestType VALUE_2 = new AggroAdsRequestType(2);
    public static final AggroAdsRequestType VALUE_3 = new AggroAdsRequestType(3);
    public final int value;

    public AggroAdsRequestType(int value) {
        this.value = value;
    }

    /**
     * Inputs other than 0 to 3, negatives included, throw IllegalArgumentException instead of
     * returning null.
     */
    public static final AggroAdsRequestType fromInt(int value) {
        if (value == 0) {
            return VALUE_0;
        }
        if (value == 1) {
            return VALUE_1;
        }
        if (value == 2) {
            return VALUE_2;
        }
        if (value == 3) {
            return VALUE_3;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
