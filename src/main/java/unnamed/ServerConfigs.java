package unnamed;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

/** The config of every server the app talks to, one per ServerType, built at start. */
public final class ServerConfigs {
    public final Map<ServerType, ServerConfig> configs = new EnumMap<>(ServerType.class);

    public ServerConfigs(Context context) {
        for (ServerType type : ServerType.values()) {
            configs.put(type, new ServerConfig(type, context));
        }
    }
}
