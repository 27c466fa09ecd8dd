/*
 * Keeps each channel's pending push token in SharedPreferences under the key built by keyOf. Reads
 * give null when nothing is stored, and writes and removals go through apply, so they are saved
 * asynchronously.
 */
package unnamed;

import android.content.SharedPreferences;

/** The push tokens not yet sent to the news server, one per channel ("npt_unsent_<channel>_token"). */
public final class TokenStore {
    public final SharedPreferences prefs;

    public TokenStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String keyOf(ChannelType channel) {
        // FIREBASE uses the fixed fcm key, and other channels embed their value, so a value of x
        // gives npt_unsent_x_token; a null channel throws NullPointerException.
        return channel == ChannelType.FIREBASE ? "npt_unsent_fcm_token" : "npt_unsent_" + channel.value + "_token";
    }

    public String getUnsent(ChannelType channel) {
        return prefs.getString(keyOf(channel), null);
    }

    public void putUnsent(ChannelType channel, String token) {
        prefs.edit().putString(keyOf(channel), token).apply();
    }

    public void clear(ChannelType channel) {
        prefs.edit().remove(keyOf(channel)).apply();
    }
}
