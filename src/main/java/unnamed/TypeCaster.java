/*
 * Converter that returns its input cast to DataSource; null passes through, and any other type
 * throws ClassCastException.
 */
package unnamed;

public final class TypeCaster implements Converter {
    public static final TypeCaster PLACEHOLDER_CASTER = new TypeCaster();

    @Override
    public final DataSource cast(Object obj) {
        return (DataSource) obj;
    }
}
