/*
 * Handles a finished system download: if its id matches the "reference" id saved in the
 * "ad_config" preferences and the download succeeded, it opens the local file as an Android
 * package in a new task. Other downloads, failed ones and missing rows are ignored.
 */
package com.opera.ad;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

public class DownloadCompleteReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent data) {
        // A missing extra yields -1 while a missing stored reference yields 0, so the two defaults
        // never match.
        long id = data.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        if (id == OperaAdSdk.getInstance().context.getSharedPreferences("ad_config", Context.MODE_PRIVATE)
                .getLong("reference", 0L)) {// Check downloaded id
            // "download" is the value of Context.DOWNLOAD_SERVICE.
            DownloadManager dmMgr = ((DownloadManager) context.getSystemService("download"));
            if (dmMgr != null) {
                final DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(id);
                final Cursor cursor = dmMgr.query(query);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int downloadStatus;
                        final int column = cursor.getColumnIndex("status");
                        if (DownloadManager.STATUS_SUCCESSFUL == (downloadStatus = cursor.getInt(column))) {
                            final String resultUri = cursor
                                    .getString(cursor.getColumnIndex("local_uri"));
                            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not
                            // an activity.
                            Intent next = new Intent(Intent.ACTION_VIEW)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .setDataAndType(Uri.parse(resultUri),
                                            "application/vnd.android.package-archive");
                            // Any failure to start the viewer, such as no app handling the type,
                            // is swallowed and nothing else happens.
                            try {
                                context.startActivity(next);
                            } catch (Throwable ignore) {
                            }
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }
            }
        }
    }
}
