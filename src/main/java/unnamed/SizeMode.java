/*
 * Three size modes; the empty constructor sets nothing.
 */
package unnamed;

public enum SizeMode {
    DEFAULT,
    SIGNED,
    FIXED;

    SizeMode() {
    }
}
