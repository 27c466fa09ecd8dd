/*
 * Checks that AggroAdConfigName.fromInt returns the shared constants for 0, 8 and 14 and throws
 * IllegalArgumentException for 15.
 */
package com.opera.app.analytics;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class AggroAdConfigNameTest {
    @Test
    public void fromIntGivesTheSharedConstant() {
        // assertSame rather than assertEquals, because the lookup must hand back the existing
        // constant instance.
        assertSame(AggroAdConfigName.VALUE_0, AggroAdConfigName.fromInt(0));
        assertSame(AggroAdConfigName.VALUE_8, AggroAdConfigName.fromInt(8));
        assertSame(AggroAdConfigName.VALUE_14, AggroAdConfigName.fromInt(14));
    }

    @Test(expected = IllegalArgumentException.class)
    public void fromIntRejectsValuesPast14() {
        AggroAdConfigName.fromInt(15);
    }
}
