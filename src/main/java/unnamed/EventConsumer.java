package unnamed;

/** Takes one event object. */
public interface EventConsumer {
    void onEvent(Object event);
}
