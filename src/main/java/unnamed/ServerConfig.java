package unnamed;

import android.content.Context;

/** One push server: its sender id (url) and whether the app takes its messages (the news server always). */
public final class ServerConfig {
    public final ServerType type;
    public final String url;
    public boolean enabled;

    public ServerConfig(ServerType type, Context context) {
        this.type = type;
        this.url = type.resolve(context);
        this.enabled = type == ServerType.NEWS_SERVER;
    }

    public void enable() {
        enabled = true;
    }
}
