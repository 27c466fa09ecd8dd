/*
 * Runs SQLite queries whose arguments arrive as two parallel arrays, one of type codes and one of
 * values, and reads column values back as byte arrays. On API level 14 and above, rawQuery hands
 * both arrays to BindingCursorFactory, which binds each value with its own SQLite type as the
 * cursor is built. On older levels it turns the values into strings for the plain rawQuery.
 * getBlob and getString return null for SQL NULL, so a caller can tell an empty value from a
 * missing one.
 */
package com.opera.app.utilities;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;

import org.chromium.base.annotations.JNINamespace;

/**
 * Helper class for SQLite queries.
 */
@JNINamespace("com::opera::app::utilities")
class SQLiteHelper {

    /**
     * Type codes for the argument-type array; the switches in rawQuery and BindingCursorFactory
     * match on these values, and a code outside them binds nothing for that position.
     */
    static final byte BLOB_TYPE = 1;
    static final byte DOUBLE_TYPE = 2;
    static final byte INT_TYPE = 3;
    static final byte NULL_TYPE = 4;
    static final byte STRING_TYPE = 5;

    /**
     * Compiles an SQL statement into a reusable pre-compiled statement object.<br/>
     * The parameters are identical to {@link SQLiteDatabase#compileStatement(String)}.
     *
     * @param db The {@link SQLiteDatabase} instance
     * @param sql The SQL statement without any bindings
     * @return A pre-compiled {@link SQLiteStatement}.
     */
    private static SQLiteStatement compileStatement(SQLiteDatabase db, String sql) {
        if (Build.VERSION.SDK_INT < 14 && sql.length() < 6) {
            // Pad short statements on older API levels.
            sql = sql + "      ;";
        }
        return db.compileStatement(sql);
    }

    private static byte[] getBlob(Cursor cursor, int index) {
        if (cursor.isNull(index)) {
            return null;
        }
        else if (cursor.getType(index) == Cursor.FIELD_TYPE_BLOB) {
            return cursor.getBlob(index);
        }
        // A non-blob column such as text or a number is read in its string form and encoded with
        // the platform default charset, so an INTEGER 42 yields the two bytes of "42".
        return cursor.getString(index).getBytes();
    }

    private static byte[] getString(Cursor cursor, int index) {
        if (cursor.isNull(index)) {
            return null;
        }
        return cursor.getString(index).getBytes();
    }

    private static Cursor rawQuery(SQLiteDatabase db, String sql, byte[] argTypes, Object[] arguments) {
        // With no type codes the arguments array is ignored and the SQL runs with no bound values.
        if (argTypes == null || argTypes.length == 0) {
            return db.rawQuery(sql, null);
        }
        if (Build.VERSION.SDK_INT >= 14) {
            // Selection args stay null here because the factory binds every value itself, keeping
            // BLOB_TYPE as raw bytes and INT_TYPE as a long rather than text.
            return db.rawQueryWithFactory(
                    new BindingCursorFactory(argTypes, arguments), sql, null, null);
        }
        // Below API level 14, the arguments are passed as strings.
        String[] sqlArgs = new String[arguments.length];
        // The loop runs over argTypes, so arguments must hold at least as many entries; INT_TYPE
        // values must be boxed Long and DOUBLE_TYPE values boxed Double, or the cast throws. A
        // NULL_TYPE code matches no case and leaves its slot null.
        for (int i = 0; i < argTypes.length; i++) {
            switch (argTypes[i]) {
            case BLOB_TYPE:
                sqlArgs[i] = new String((byte[]) arguments[i]);
                break;
            case DOUBLE_TYPE:
                sqlArgs[i] = ((Double) arguments[i]).toString();
                break;
            case INT_TYPE:
                sqlArgs[i] = ((Long) arguments[i]).toString();
                break;
            case STRING_TYPE:
                sqlArgs[i] = (String) arguments[i];
                break;
            }
        }
        return db.rawQuery(sql, sqlArgs);
    }

    static final class BindingCursorFactory implements SQLiteDatabase.CursorFactory {

        private final byte[] types;
        private final Object[] args;

        BindingCursorFactory(byte[] types, Object[] args) {
            this.types = types;
            this.args = args;
        }

        @Override
        public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
                String editTable, SQLiteQuery query) {
            // SQLite parameters are numbered from 1, so types {INT_TYPE, STRING_TYPE} bind args[0]
            // as a long to parameter 1 and args[1] as text to parameter 2.
            for (int i = 0; i < types.length; i++) {
                switch (types[i]) {
                case BLOB_TYPE:
                    query.bindBlob(i + 1, (byte[]) args[i]);
                    break;
                case DOUBLE_TYPE:
                    query.bindDouble(i + 1, (Double) args[i]);
                    break;
                case INT_TYPE:
                    query.bindLong(i + 1, (Long) args[i]);
                    break;
                case NULL_TYPE:
                    query.bindNull(i + 1);
                    break;
                case STRING_TYPE:
                    query.bindString(i + 1, (String) args[i]);
                    break;
                }
            }
            // The cursor wraps the query whose parameters were just bound in the loop above.
            return new SQLiteCursor(db, masterQuery, editTable, query);
        }
    }
}
