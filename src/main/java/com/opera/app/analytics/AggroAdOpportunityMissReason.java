/*
 * Single-valued int-backed enumeration: VALUE_0 is the shared instance, fromInt accepts only 0 and
 * throws IllegalArgumentException otherwise, and getValue always returns 0.
 */
package com.opera.app.analytics;

import unnamed.HasIntValue;

public final class AggroAdOpportunityMissReason implements HasIntValue {
    public static final AggroAdOpportunityMissReason VALUE_0 = new AggroAdOpportunityMissReason();
    public final int value = 0;

    public static final AggroAdOpportunityMissReason fromInt(int value) {
        if (value != 0) {
            throw new IllegalArgumentException();
        }
        return VALUE_0;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
