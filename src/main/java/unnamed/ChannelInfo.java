package unnamed;

/** The distribution channel the app was installed from. */
public final class ChannelInfo {
    public final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }
}
