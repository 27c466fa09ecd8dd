package unnamed;

/** A running request that can be called off. */
public interface Cancellable {
    void cancel();
}
