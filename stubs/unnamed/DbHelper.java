// Stand-in for firebase datatransport's SchemaManager/SQLite access: one database and its transactions.
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Iterator;

public final class DbHelper {
    /** Work done inside one transaction. */
    public interface Transaction {
        Object apply(SQLiteDatabase db);
    }

    public final SQLiteOpenHelper helper;

    public DbHelper(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public final SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public final Object runInTransaction(Transaction transaction) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = transaction.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** "(a, b, c)" of the given values, for an IN clause. */
    public static String toInClause(Iterable<?> values) {
        StringBuilder builder = new StringBuilder("(");
        Iterator<?> iterator = values.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            if (iterator.hasNext()) {
                builder.append(',');
            }
        }
        return builder.append(')').toString();
    }
}
