package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/** The share targets last used: table targets(target, priority), priority being the time of use. */
public final class ShareTargetStore extends SQLiteOpenHelper {
    public final LazyDatabase lazyDatabase = new LazyDatabase();

    public ShareTargetStore(Context context) {
        super(context, "share_targets.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE targets (target TEXT PRIMARY KEY, priority INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The database, opened on the first get(); null when it cannot be opened. */
    public final class LazyDatabase {
        public Object value = UninitializedValue.INSTANCE;

        public synchronized Object get() {
            if (value == UninitializedValue.INSTANCE) {
                try {
                    value = getWritableDatabase();
                } catch (SQLiteException e) {
                    value = null;
                }
            }
            return value;
        }
    }
}
