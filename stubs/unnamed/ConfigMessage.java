// Stand-in for a protobuf-lite message: field values kept by field number and read with getField.
package unnamed;

public class ConfigMessage {
    private final Object[] fields;

    /**
     * fields[i] is the value of field i; a null value is an unset field.
     */
    public ConfigMessage(Object... fields) {
        this.fields = fields;
    }

    /**
     * The value of the field, null when it is unset or past the last field.
     */
    public Object getField(int number) {
        return number >= 0 && number < fields.length ? fields[number] : null;
    }
}
