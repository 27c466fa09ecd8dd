package unnamed;

/** A present field of an OSP message: its kind (0 object, 1 boolean, 2 long), tag, value and descriptor. */
public final class FieldValue {
    public static final byte OBJECT = 0;
    public static final byte LONG = 2;

    public final byte type;
    public final int tag;
    public final Object value;
    public final FieldDescriptor descriptor;

    public FieldValue(byte type, int tag, Object value, FieldDescriptor descriptor) {
        this.type = type;
        this.tag = tag;
        this.value = value;
        this.descriptor = descriptor;
    }
}
