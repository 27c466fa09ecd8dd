/*
 * Wraps a ConfigLoader built from a path resolved for the config name, and each refresh asks that
 * loader to load the stored cache key.
 */
package unnamed;

import android.content.Context;

public final class ConfigLoadTask extends ObservableHolder {
    public final ConfigLoader loader;
    public final String cacheKey;

    public ConfigLoadTask(Context context, String configName, String cacheKey) {
        super();
        String url = AdSession2.INSTANCE.config.resolvePath(context, configName);
        this.loader = new ConfigLoader(url);
        this.cacheKey = cacheKey;
    }

    @Override
    public void refresh() {
        loader.load(cacheKey);
    }
}
