/*
 * Runs one of two background script jobs, chosen by type. Type 0 fetches the OMID script and
 * caches it through ScriptDownloadCallback. Any other value checks the remote copy's modification
 * time and lets OmidScriptUpdater decide whether to fetch it again.
 */
package com.opera.ad.omid;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.opera.ad.request.NetRequest;
import com.opera.ad.request.worker.Dispatcher;
import com.opera.ad.util.AppExecutors;
import com.opera.ad.util.SdkConfig;

import unnamed.UrlRequestTask;
import unnamed.UrlRequestTask.RequestConfig;

public final class ScriptLoadTask implements Runnable {
    public final int type;

    public ScriptLoadTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Download the script itself
                Dispatcher.getInstance().submit(
                        SdkConfig.omidScriptUrl,
                        new ScriptDownloadCallback(), 1, NetRequest.Purpose.DOWNLOAD_OMIDJS);
                return;
            default:
                // Query the remote script's modification time
                OmidScriptUpdater updater = new OmidScriptUpdater();
                RequestConfig config = new RequestConfig(2);
                String url = SdkConfig.omidScriptUrl;
                // With a blank or non-network URL, no check is made and the task does nothing.
                if (!TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url)) {
                    AppExecutors.INSTANCE.execute(new UrlRequestTask(url, config, updater, 9));
                }
                return;
        }
    }
}
