/*
 * Checks that an intent's origin is read from the extra_intent_origin_id string extra by exact
 * text match. A null intent, a missing extra or text differing only in case gives UNKNOWN.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentOriginTest {
    @Test
    public void originComesFromTheExtraText() {
        Intent intent = new Intent().putExtra("extra_intent_origin_id", OriginType.DARK_MODE.text);
        assertEquals(OriginType.DARK_MODE, IntentOrigin.getOrigin(intent));
    }

    @Test
    public void noIntentNoExtraOrOtherTextIsUnknown() {
        assertEquals(OriginType.UNKNOWN, IntentOrigin.getOrigin(null));
        assertEquals(OriginType.UNKNOWN, IntentOrigin.getOrigin(new Intent()));
        // Upper-casing the text shows that matching is case-sensitive.
        assertEquals(OriginType.UNKNOWN, IntentOrigin.getOrigin(
                new Intent().putExtra("extra_intent_origin_id", OriginType.DARK_MODE.text.toUpperCase())));
    }
}
