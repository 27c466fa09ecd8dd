package unnamed;

/**
 * Takes one value. Callers use three names for the one call (accept, onResult, onValue); an
 * implementation overrides the one its callers use, and the defaults hand on down the chain.
 */
public interface Consumer {
    default void accept(Object value) {
        onResult(value);
    }

    default void onResult(Object value) {
        onValue(value);
    }

    default void onValue(Object value) {
    }
}
