/*
 * Holds a present value for OptionalValue: get returns it, transform maps it into a new present
 * holder, and equality, hashing and toString all follow the wrapped value.
 */
package unnamed;

public final class PresentOptional extends OptionalValue {
    private final Object value;

    public PresentOptional(Object value) {
        this.value = value;
    }

    @Override
    public final OptionalValue transform(BitmapTransform function) {
        Object apply = function.apply(this.value);
        if (apply != null) {
            return new PresentOptional(apply);
        }
        // A null result from the function throws instead of producing an empty optional.
        throw new NullPointerException("the Function passed to Optional.transform() must not return null.");
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof PresentOptional) {
            PresentOptional that = (PresentOptional) object;
            return this.value.equals(that.value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Offsets the value's hash by a fixed constant.
        return this.value.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        return i11.concat("Optional.of(", this.value.toString(), ")");
    }
}
