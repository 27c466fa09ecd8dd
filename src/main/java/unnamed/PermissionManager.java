package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Runtime permission requests of the main screen: remembers each answer in the PERMISSIONS prefs
 * and hands it to the request's callback.
 */
public final class PermissionManager {
    public interface Callback {
        void onPermissionResult(String permission, boolean granted);
    }

    public final SharedPreferences prefs;
    /** The activity that asks, held weakly; null while none. */
    public WeakHandle host;
    public final HashMap<Integer, Callback> pending = new HashMap<>();
    public int nextRequestCode = 3000;

    public PermissionManager(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Asks for the permission; the callback hears at once when it is already granted. */
    public boolean request(String permission, Callback callback) {
        Activity activity = host == null ? null : (Activity) ((WeakReference<?>) host.ref).get();
        if (activity == null) {
            return false;
        }
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionResult(permission, true);
            return true;
        }
        int code = nextRequestCode++;
        pending.put(code, callback);
        activity.requestPermissions(new String[]{permission}, code);
        return true;
    }

    public void onResult(int requestCode, String permission, boolean granted) {
        prefs.edit().putBoolean(permission, granted).apply();
        Callback callback = pending.remove(requestCode);
        if (callback != null) {
            callback.onPermissionResult(permission, granted);
        }
    }
}
