package unnamed;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;

public final class AvroPingSyncAdapter extends AbstractThreadedSyncAdapter {
    /**
     * Pings are 6 h (21,600 s) apart, and a retry waits 1 h (3,600 s).
     */
    public static final long syncIntervalSeconds = TimeUnit.HOURS.toSeconds(6L);
    public static final long retryDelaySeconds = TimeUnit.HOURS.toSeconds(1L);

    public AvroPingSyncAdapter(Context context) {
        super(context, false);
    }

    @Override
    public final void onPerformSync(Account account, Bundle args, String authority,
                                    ContentProviderClient provider, SyncResult result) {
        // Counting an I/O error makes the sync framework treat this as a soft failure and retry.
        // delayUntil is in seconds, hence the conversions.
        final long now = System.currentTimeMillis();
        if (AppServices.appContext == null) {
            result.delayUntil = TimeUnit.MILLISECONDS.toSeconds(now) + retryDelaySeconds;
            ++result.stats.numIoExceptions;
            return;
        }

        long lastSentPingTime = AppServices.appContext.getSharedPreferences(PrefStore.AVRO.storeId,
                0).getLong("avro.last.ping", -1L);

        // The first run only records the current time and sends no ping. Later runs ping when
        // the stored value is ahead of it or at least 21,600,000 ms behind it.
        if (lastSentPingTime < 0L) {
            AppServices.appContext.getSharedPreferences(PrefStore.AVRO.storeId, 0).edit().putLong(
                    "avro.last.ping", now).apply();
        } else if (now < lastSentPingTime || now -
                lastSentPingTime >= syncIntervalSeconds * 1000L) {
            AppServices.appContext.getSharedPreferences(PrefStore.AVRO.storeId, 0).edit().putLong(
                    "avro.last.ping", now).apply();

            AndroidUtils.sendPing();
        }

        // A forced sync asks to be retried at whichever comes first: the next due ping, or one
        // hour from now.
        if (args.containsKey("force")) {
            long nextPingSeconds = TimeUnit.MILLISECONDS.toSeconds(AppServices.appContext
                    .getSharedPreferences(PrefStore.AVRO.storeId, 0).getLong("avro.last.ping", -1L))
                    + syncIntervalSeconds;
            result.delayUntil = Math.min(nextPingSeconds, TimeUnit.MILLISECONDS
                    .toSeconds(now) + retryDelaySeconds);
            ++result.stats.numIoExceptions;
        }
    }
}
