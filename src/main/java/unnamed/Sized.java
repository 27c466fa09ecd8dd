/*
 * Exposes a single count through getCount for implementing types.
 */
package unnamed;

public interface Sized {
    int getCount();
}
