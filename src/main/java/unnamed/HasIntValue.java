package unnamed;

/**
 * A constant that is reported by its int value.
 */
public interface HasIntValue {
    int getValue();
}
