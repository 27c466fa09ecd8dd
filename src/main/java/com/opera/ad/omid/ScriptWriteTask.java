/*
 * Writes a downloaded OMID script to the cache file, then records its modification time and
 * reloads the in-memory copy. getScript and the update check then both see the new version.
 */
package com.opera.ad.omid;

import android.content.Context;

import com.opera.ad.OperaAdSdk;
import com.opera.ad.util.AdUtils;
import com.opera.ad.util.Lazy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public final class ScriptWriteTask implements Runnable {
    public final ScriptDownloadCallback callback;
    public final ScriptContent script;

    public ScriptWriteTask(ScriptDownloadCallback callback, ScriptContent script) {
        this.callback = callback;
        this.script = script;
    }

    @Override
    public final void run() {
        File file = AdUtils.getCacheFile("omsdk_v1.js", AdUtils.CacheType.OMID_JS);
        if (file == null) {
            return;
        }
        if (file.exists()) {
            file.delete();
        }
        String content = script.content;
        Charset charset = Charset.forName("UTF-8");
        boolean success = false;
        try {
            try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), charset)) {
                writer.append(content);
            }
            success = true;
        } catch (IOException | OutOfMemoryError e) {
            file.delete();
        }
        // The timestamp is stored only after a full write. A failed write therefore keeps the old
        // time, and a later update check can still trigger a download.
        if (success) {
            OperaAdSdk.getInstance().context.getSharedPreferences("ad_config", Context.MODE_PRIVATE)
                    .edit()
                    .putLong("OmIdJsLibLastModified", script.lastModified)
                    .apply();

            // Reload the cached script from the new file
            Lazy<String> cache = OmidScriptCache.cache;
            // Recomputing under the cache's lock replaces the held value with the freshly written
            // file's contents.
            synchronized (cache) {
                cache.value = cache.compute();
            }
        }
    }
}
