package unnamed;

/** Holds one value; BinaryStateStore uses an instance as its lock object. */
public final class JsonBuilder {
    public final Object value;

    public JsonBuilder(Object value) {
        this.value = value;
    }
}
