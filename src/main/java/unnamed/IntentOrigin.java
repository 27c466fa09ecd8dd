/*
 * Maps the origin id string extra on an intent to the OriginType whose text matches it exactly. A
 * null intent, a missing extra or an unmatched id all give UNKNOWN.
 */
package unnamed;

import android.content.Intent;

import java.util.Random;

public abstract class IntentOrigin {
    public static final Random random = new Random();

    public static OriginType getOrigin(Intent intent) {
        OriginType result;

        if (intent == null) {
            return OriginType.UNKNOWN;
        }

        String origin = intent.getStringExtra("extra_intent_origin_id");

        if (origin != null) {
            // The first constant in declaration order whose text matches wins.
            for (OriginType e : OriginType.values()) {
                if (e.text.equals(origin)) {
                    return e;
                }
            }

            result = OriginType.UNKNOWN;
        } else {
            result = OriginType.UNKNOWN;
        }

        return result;
    }
}
