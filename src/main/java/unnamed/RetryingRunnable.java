/*
 * Runs one upload attempt for a transport target. It first runs the event cleaner under the
 * storage guard, then checks connectivity. When offline, it schedules attempt+1 inside a database
 * transaction and stops; when online, it uploads with the current attempt number. A GuardException
 * anywhere in the try block also schedules attempt+1, and onDone runs on every path.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import java.util.Objects;

public final class RetryingRunnable implements Runnable {
    public final EventUploader taskQueue;
    public final TransportTarget callback;
    public final int attempt;
    public final Runnable onDone;

    public RetryingRunnable(EventUploader taskQueue, TransportTarget callback, int attempt, Runnable onDone) {
        this.taskQueue = taskQueue;
        this.callback = callback;
        this.attempt = attempt;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        TransportTarget target = this.callback;
        int attempt = this.attempt;
        Runnable onDone = this.onDone;
        EventUploader uploader = this.taskQueue;
        RetryScheduler scheduler = uploader.scheduler;
        EventStorage storage = uploader.storage;
        try {
            EventCleaner cleaner = uploader.cleaner;
            Objects.requireNonNull(cleaner);
            // A GuardException from cleanup skips both the connectivity check and the upload.
            TaskDispatcher task = new TaskDispatcher(6, cleaner);
            ((SqliteEventStorage) storage).runGuarded(task);
            // A null NetworkInfo, meaning no active network, counts as offline.
            NetworkInfo networkInfo = ((ConnectivityManager) uploader.context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            // Without a connection, schedule the next attempt inside a transaction
            if (!(networkInfo != null && networkInfo.isConnected())) {
                SqliteEventStorage sqliteStorage = (SqliteEventStorage) storage;
                SQLiteDatabase database = sqliteStorage.getDatabase();
                LockFailureHandler failureHandler = new LockFailureHandler(22);
                UptimeClock clock = (UptimeClock) sqliteStorage.clock;
                long start = clock.now();
                while (true) {
                    try {
                        database.beginTransaction();
                    } catch (SQLiteDatabaseLockedException e) {
                        // Retry while the database stays locked, until the timeout passes
                        if (clock.now() < sqliteStorage.config.lockTimeoutMs + start) {
                            SystemClock.sleep(50L);
                            continue;
                        }
                        failureHandler.onFailure(e);
                    }
                    // For example, attempt 2 while offline is rescheduled as attempt 3.
                    int nextAttempt = attempt + 1;
                    try {
                        ((DefaultRetryScheduler) scheduler).schedule(target, nextAttempt, false);
                        // The transaction is marked successful only after scheduling returns; if
                        // scheduling throws, endTransaction rolls the transaction back.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    // Returning here still runs onDone through the finally block.
                    return;
                }
            }
            // An online attempt keeps its number; only the offline and GuardException paths raise
            // it.
            uploader.upload(target, attempt);
        } catch (GuardException e) {
            ((DefaultRetryScheduler) scheduler).schedule(target, attempt + 1, false);
        } finally {
            onDone.run();
        }
    }
}
