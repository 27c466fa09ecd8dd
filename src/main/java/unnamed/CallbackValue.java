package unnamed;

/** Marks the values that a ValueConsumer accepts. */
public interface CallbackValue {
}
