package unnamed;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingIntentFlags {

    public static final int FLAG_MUTABLE_COMPAT = getFlagMutableCompat();

    // Preview builds of API 30 with a codename from S on already support FLAG_MUTABLE.
    private static int getFlagMutableCompat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_MUTABLE
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.VERSION.CODENAME.length() == 1 && Build.VERSION.CODENAME.charAt(0) >= 'S' && Build.VERSION.CODENAME.charAt(0) <= 'Z'
                ? PendingIntent.FLAG_MUTABLE
                : 0;
    }
}
