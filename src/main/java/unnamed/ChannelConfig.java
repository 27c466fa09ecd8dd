package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the install channel once known; get() is null before. */
public final class ChannelConfig {
    public static final AtomicReference<ChannelInfo> holder = new AtomicReference<>();

    private ChannelConfig() {
    }
}
