/*
 * Works out the network access type reported to the backend from the active network, and hashes
 * ids with SHA-256 before upload.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The network access type and id hashing for the backend uploads. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** "wifi", "mobile", "other", or "none" when not connected. */
    public static String accessType() {
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as none.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            // Ethernet, Bluetooth and any other type report as other.
            default:
                return "other";
        }
    }

    /** The SHA-256 of the id as lower-case hex. */
    public static String hashId(String id) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(id.getBytes(StandardCharsets.UTF_8));
            // Each of the 32 digest bytes becomes two hex digits, 64 in all. A negative byte such
            // as -1 still formats as ff.
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
