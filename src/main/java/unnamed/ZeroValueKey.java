/*
 * Key with no state: any two instances are equal, and all share one hash code.
 */
package unnamed;

public final class ZeroValueKey {

    public ZeroValueKey()
    {
        return;
    }

    @Override
    public final boolean equals(Object other)
    {
        boolean result = true;
        if (this != other) {
            if ((other != null) && (unnamed.ZeroValueKey.class == other.getClass())) {
                // Float.compare(0, 0) is 0, so this branch never sets false.
                if (java.lang.Float.compare(0, 0) != 0) {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final int hashCode()
    {
        // floatToIntBits(0) is 0, so every instance hashes to 16337.
        return (Float.floatToIntBits(0) + 16337);
    }
}
