/*
 * Maps a DebugLogEvent to its log id: a null or empty id becomes an empty string, and while ad
 * debugging is on any other id is replaced by a fixed placeholder.
 */
package unnamed;

import android.text.TextUtils;

public final class DebugLogIdExtractor implements BitmapTransform {
    public static final DebugLogIdExtractor INSTANCE = new DebugLogIdExtractor();

    @Override
    public final Object apply(Object event) {
        String logId = ((DebugLogEvent)event).logId;
        if(TextUtils.isEmpty(logId)) {
            logId = "";
        }
        else if(AdDebugUtil.isEnabled()) {
            logId = "fakeForAdDebugLog";
        }

        return ((Object)logId);
    }
}
