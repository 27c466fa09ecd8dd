package unnamed;

import android.content.Intent;
import android.content.pm.ResolveInfo;

/** An activity the share dialog offers, with its own copy of the share intent. */
public final class ShareTarget {
    public final ShareManager manager;
    public Intent intent;
    public final ResolveInfo resolveInfo;

    public ShareTarget(ShareManager manager, Intent intent, ResolveInfo resolveInfo) {
        this.manager = manager;
        this.intent = new Intent(intent);
        this.resolveInfo = resolveInfo;
    }
}
