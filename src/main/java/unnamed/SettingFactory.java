package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * System-info values read from the system utils preferences: 0 the server's low-perf setting,
 * 1 the cookie id (opid; made once and kept with its checksum), 2..4 the SIM country, MCC and MNC
 * (loaded early so that their caches are warm).
 */
public final class SettingFactory implements ValueSupplier {
    public final int kind;

    public SettingFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        SharedPreferences prefs = AppServices.appContext.getSharedPreferences(PrefStore.SYSTEM_UTILS.storeId,
                Context.MODE_PRIVATE);
        switch (kind) {
            case 0:
                return prefs.getBoolean("sysutil.server_low_perf", false);
            case 1: {
                String id = prefs.getString(SystemInfoUtils.cookieIdKey, null);
                String checksum = prefs.getString(SystemInfoUtils.cookieIdChecksumKey, null);
                if (id == null || !SystemInfoUtils.hashToStableId(id).equals(checksum)) {
                    id = UUID.randomUUID().toString();
                    prefs.edit().putString(SystemInfoUtils.cookieIdKey, id)
                            .putString(SystemInfoUtils.cookieIdChecksumKey, SystemInfoUtils.hashToStableId(id))
                            .apply();
                }
                return id;
            }
            case 2:
                return SystemInfoUtils.getSimCountry(AppServices.getTelephonyManager());
            case 3:
                return SystemInfoUtils.getSimMcc();
            default:
                return SystemInfoUtils.getSimMnc();
        }
    }
}
