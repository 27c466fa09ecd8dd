/*
 * Constant interface giving implementers the int ZERO, equal to 0.
 */
package unnamed;

public interface ZeroConstants {
    int ZERO = 0;
}
