/*
 * A ContentProvider that does nothing. It ignores attachInfo and reports a failed onCreate. It
 * answers every query, type lookup and insert with null, and reports zero rows changed for every
 * delete and update.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

public final class EmptyContentProvider extends ContentProvider {
    /**
     * Because super is not called, the provider's context and provider info are never stored.
     */
    @Override
    public final void attachInfo(Context context, ProviderInfo providerInfo) {
    }

    @Override
    public final boolean onCreate() {
        // Returning false tells the system that the provider did not load.
        return false;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
