/*
 * Immutable int wrapper with value equality. An instance equals only another IntValue holding the
 * same int, its hash is the int itself, and ZERO is a shared instance for 0.
 */
package unnamed;

public final class IntValue {
    public static final IntValue ZERO = new IntValue(0);
    public final int value;

    public IntValue(int i) {
        this.value = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && IntValue.class == obj.getClass()) {
            return this.value == ((IntValue)obj).value;
        }
        return false;
    }

    public final int hashCode() {
        return this.value;
    }
}
