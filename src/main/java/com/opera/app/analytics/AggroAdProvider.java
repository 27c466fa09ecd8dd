/*
 * Two-valued int-backed enumeration. fromInt hands out the shared instances VALUE_0 and VALUE_1
 * and throws IllegalArgumentException for any other integer, while getValue gives the stored
 * integer back for the reverse mapping.
 */
package com.opera.app.analytics;

import unnamed.HasIntValue;

public final class AggroAdProvider implements HasIntValue {
    public static final AggroAdProvider VALUE_0 = new AggroAdProvider(0);
    public static final AggroAdProvider VALUE_1 = new AggroAdProvider(1);
    public final int value;

    public AggroAdProvider(int value) {
        this.value = value;
    }

    public static final AggroAdProvider fromInt(int value) {
        if (value == 0) {
            return VALUE_0;
        }
        if (value == 1) {
            return VALUE_1;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
