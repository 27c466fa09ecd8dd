package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Platform helpers of the share dialog. */
public final class CompatUtils {
    private CompatUtils() {
    }

    /** The activities that take intent, in a list the caller may change. */
    public static List<ResolveInfo> queryIntentActivities(PackageManager pm, Intent intent, int flags) {
        return new ArrayList<>(pm.queryIntentActivities(intent, flags));
    }

    /** The dialog body takes its own taps, so they do not count as touches outside it. */
    public static void setupView(View view) {
        view.setClickable(true);
    }
}
