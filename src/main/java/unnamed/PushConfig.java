package unnamed;

import android.content.Context;

/** The push settings of the app and its push client, made on first use. */
public final class PushConfig {
    public final Context context;
    public final LazyCache lazyClient;

    public PushConfig(Context context) {
        this.context = context;
        this.lazyClient = new LazyCache(DefaultPushClient::new);
    }
}
