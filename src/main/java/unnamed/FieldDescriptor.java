package unnamed;

/** One field of an OSP message: its index and name. */
public final class FieldDescriptor {
    public final int index;
    public final String name;

    public FieldDescriptor(int index, String name) {
        this.index = index;
        this.name = name;
    }
}
