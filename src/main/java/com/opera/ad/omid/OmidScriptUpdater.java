/*
 * Receives the remote script's modification time and starts a fresh download when the stored time
 * is older.
 */
package com.opera.ad.omid;

import android.content.Context;

import com.opera.ad.OperaAdSdk;
import com.opera.ad.request.NetRequest;
import com.opera.ad.request.worker.Dispatcher;
import com.opera.ad.util.SdkConfig;
import com.opera.ad.util.ValueListener;

import java.util.Date;

public final class OmidScriptUpdater implements ValueListener<Long> {

    @Override
    public final void onValue(Long lastModifiedNetwork) {
        // ScriptWriteTask stores this value after a successful write, and 0 means none is
        // recorded. Example: stored 1000 and remote 2000 gives a download. A stored 0 never does,
        // which leaves the first download to the cache loader.
        long lastModifiedLocal = OperaAdSdk.getInstance().context.getSharedPreferences("ad_config", Context.MODE_PRIVATE)
                .getLong("OmIdJsLibLastModified", 0L);
        // Download again only when a cached copy exists and the remote one is newer
        if (lastModifiedLocal != 0L
                && new Date(lastModifiedLocal).compareTo(new Date(lastModifiedNetwork.longValue())) < 0) {
            Dispatcher.getInstance().submit(
                    SdkConfig.omidScriptUrl,
                    new ScriptDownloadCallback(), 1, NetRequest.Purpose.DOWNLOAD_OMIDJS);
        }
    }
}
