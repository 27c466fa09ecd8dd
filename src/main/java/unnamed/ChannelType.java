package unnamed;

/** The push channel named in the tracking events. */
public enum ChannelType {
    FIREBASE("firebase"),
    MIPUSH("mipush"),
    NATIVE("native"),
    OPUSH("opush");

    public final String value;

    ChannelType(String value) {
        this.value = value;
    }
}
