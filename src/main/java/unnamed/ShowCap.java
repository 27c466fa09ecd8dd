package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Frequency cap of one ad slot ("splash", "interstitial"...): the end times of its shows are kept
 * in prefs, and canShow allows another show while fewer than limit ended within window ms.
 */
public final class ShowCap {
    public final String tag;

    public ShowCap(String tag) {
        this.tag = tag;
    }

    public boolean canShow(int limit, long window) {
        long since = System.currentTimeMillis() - window;
        int count = 0;
        for (String time : prefs().getString(tag, "").split(",")) {
            if (!time.isEmpty() && Long.parseLong(time) > since) count++;
        }
        return count < limit;
    }

    /** Ends the current show, which then counts against the cap. */
    public void cancel() {
        String times = prefs().getString(tag, "");
        // Only the latest 50 shows are kept.
        String[] parts = times.split(",");
        StringBuilder kept = new StringBuilder();
        for (int i = Math.max(0, parts.length - 49); i < parts.length; i++) {
            if (!parts[i].isEmpty()) kept.append(parts[i]).append(',');
        }
        kept.append(System.currentTimeMillis());
        prefs().edit().putString(tag, kept.toString()).apply();
    }

    SharedPreferences prefs() {
        return AppServices.appContext.getSharedPreferences("ad_show_cap", Context.MODE_PRIVATE);
    }
}
