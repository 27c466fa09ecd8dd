/*
 * Four-valued int-backed enumeration with shared instances VALUE_0 to VALUE_3. fromInt maps 0 to 3
 * back to those same objects and getValue returns the stored integer, so values round-trip through
 * plain ints.
 */
package com.opera.app.analytics;

import unnamed.HasIntValue;

public final class AggroAdsInteractionType implements HasIntValue {
    public static final AggroAdsInteractionType VALUE_0 = new AggroAdsInteractionType(0);
    public static final AggroAdsInteractionType VALUE_1 = new AggroAdsInteractionType(1);
    public static final AggroAdsInteractionType VALUE_2 = new AggroAdsInteractionType(2);
    public static final AggroAdsInteractionType VALUE_3 = new AggroAdsInteractionType(3);
    public final int value;

    public AggroAdsInteractionType(int value) {
        this.value = value;
    }

    /**
     * Any input outside 0 to 3 throws IllegalArgumentException; a fresh constructor call would
     * yield a distinct object rather than the shared one.
     */
    public static final AggroAdsInteractionType fromInt(int value) {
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
