// Stand-in for androidx.core IntentCompat.getParcelableExtra: the nested push intent of a news bar intent.
package unnamed;

import android.content.Intent;
import android.os.Parcelable;

public final class ParcelableCompat {
    private ParcelableCompat() {
    }

    public static Parcelable get(Intent intent) {
        return intent.getParcelableExtra("extra_push_notification_intent", Intent.class);
    }
}
