// Stand-in for androidx.fragment.app.FragmentHostCallback: the activity that hosts the fragments.
package unnamed;

import android.app.Activity;

public class FragmentHost {
    public final Activity activity;

    public FragmentHost(Activity activity) {
        this.activity = activity;
    }

    public static boolean isLoggingEnabled(int level) {
        return false;
    }
}
