package unnamed;

import android.content.Context;

/**
 * A feature flag kept in the system utils preferences (false until set): 4 perf server support,
 * 5 and 6 the primary and secondary flags.
 */
public final class FlagSource {
    public final int kind;

    public FlagSource(int kind) {
        this.kind = kind;
    }

    public String key() {
        switch (kind) {
            case 4:
                return "sysutil.perf_server_enabled";
            case 5:
                return "sysutil.primary_flag";
            default:
                return "sysutil.secondary_flag";
        }
    }

    public Object get() {
        return AppServices.appContext.getSharedPreferences(PrefStore.SYSTEM_UTILS.storeId, Context.MODE_PRIVATE)
                .getBoolean(key(), false);
    }
}
