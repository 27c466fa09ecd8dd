/*
 * Supplies one shared EventMessage, built once at class load with its event set to "E"; every
 * getMessage call returns that same instance.
 */
package unnamed;

public final class DefaultProvider implements MessageProvider {
    public static final EventMessage DEFAULT;

    static {
        MessageBuilder builder = EventMessage.newBuilder();
        builder.ensureMutable();
        EventMessage.setEvent((EventMessage) builder.instance, "E");
        DEFAULT = (EventMessage) builder.build();
    }

    @Override
    public final EventMessage getMessage() {
        return DEFAULT;
    }
}
