package unnamed;

/**
 * A value that stands for an int, such as the analytics constants that are reported by number.
 */
public interface HasIntValue {
    int getValue();
}
