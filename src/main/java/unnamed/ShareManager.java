package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;

import java.util.Comparator;

/**
 * The share targets' home: the app context and the store of the targets last used. TARGET_ORDER
 * lists the app's own activities first, then by the platform's priority, then by name.
 */
public final class ShareManager {
    public static ShareManager instance;
    public static final Comparator<ResolveInfo> TARGET_ORDER = new Comparator<ResolveInfo>() {
        @Override
        public int compare(ResolveInfo a, ResolveInfo b) {
            boolean ownA = "com.opera.app.newslite".equals(a.activityInfo.packageName);
            boolean ownB = "com.opera.app.newslite".equals(b.activityInfo.packageName);
            if (ownA != ownB) {
                return ownA ? -1 : 1;
            }
            if (a.priority != b.priority) {
                return Integer.compare(b.priority, a.priority);
            }
            return a.activityInfo.name.compareTo(b.activityInfo.name);
        }
    };
    public final Context context;
    public final ShareTargetStore store;

    public ShareManager() {
        this.context = AppServices.appContext;
        this.store = new ShareTargetStore(context);
    }
}
