// Stand-in for firebase datatransport's dropped-event counter: adds a count for a log source and reason.
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DroppedEventRecorder implements DbHelper.Transaction {
    public final long count;
    public final String logSource;
    public final PayloadType reason;

    public DroppedEventRecorder(long count, String logSource, PayloadType reason) {
        this.count = count;
        this.logSource = logSource;
        this.reason = reason;
    }

    @Override
    public final Object apply(SQLiteDatabase db) {
        String[] args = {logSource, Integer.toString(reason.number)};
        boolean exists;
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args)) {
            exists = cursor.getCount() > 0;
        }
        if (exists) {
            db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                    new Object[]{count, logSource, reason.number});
        } else {
            ContentValues values = new ContentValues();
            values.put("log_source", logSource);
            values.put("reason", reason.number);
            values.put("events_dropped_count", count);
            db.insert("log_event_dropped", null, values);
        }
        return null;
    }
}
