/*
 * Hands a downloaded script to ScriptWriteTask on the executor. A failed download is ignored and
 * leaves any existing cache file unchanged.
 */
package com.opera.ad.omid;

import com.opera.ad.request.callback.Callback;
import com.opera.ad.util.AppExecutors;

class ScriptDownloadCallback implements Callback<ScriptContent> {
    public ScriptDownloadCallback() {}

    @Override
    public final void onFailure(String message) {}

    @Override
    public final void onSuccess(ScriptContent script) {
        AppExecutors.INSTANCE.execute(new ScriptWriteTask(this, script));
    }
}
