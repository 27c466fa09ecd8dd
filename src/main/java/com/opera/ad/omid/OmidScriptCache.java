/*
 * Lazily loads the OMID JavaScript from its cache file into memory. When the file is missing, it
 * starts a background download and yields null for now. ScriptWriteTask recomputes the value under
 * the cache's lock after writing a new file.
 */
package com.opera.ad.omid;

import com.opera.ad.util.AdUtils;
import com.opera.ad.util.AppExecutors;
import com.opera.ad.util.Lazy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

public class OmidScriptCache {
    public static final Lazy<String> cache = new Lazy<String>() {
        @Override
        public String compute() {
            // Without a cache file handle, neither reading nor downloading is attempted.
            File file = AdUtils.getCacheFile("omsdk_v1.js", AdUtils.CacheType.OMID_JS);
            if (file == null) {
                return null;
            }
            if (!file.exists()) {
                // Not cached yet: download it in the background
                AppExecutors.post(new ScriptLoadTask(0));
                return null;
            }
            Charset charset = Charset.forName("UTF-8");
            try (FileInputStream stream = new FileInputStream(file)) {
                StringBuilder builder = new StringBuilder();
                // Reads in 4096-char chunks decoded as UTF-8, the same charset ScriptWriteTask
                // writes with.
                try (Reader reader = new InputStreamReader(stream, charset)) {
                    char[] buffer = new char[4096];
                    int read;
                    while ((read = reader.read(buffer)) != -1) {
                        builder.append(buffer, 0, read);
                    }
                }
                return builder.toString();
            } catch (IOException e) {
                e.getMessage();
            }
            return null;
        }
    };

    public static String getScript() {
        return cache.get();
    }
}
