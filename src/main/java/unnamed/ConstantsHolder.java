/*
 * Holds a zero constant; its static block fetches the class loader and discards it.
 */
package unnamed;

public abstract class ConstantsHolder {
    public static final int DEFAULT_VALUE = 0;

    static {
        ConstantsHolder.class.getClassLoader();
    }
}
