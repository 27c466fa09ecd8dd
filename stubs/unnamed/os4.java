// Stand-in for protobuf-lite's GeneratedMessageLite.Builder: a builder over a message's default
// instance, holding the new instance it builds.
package unnamed;

public class os4 {
    protected final qs4 defaultInstance;
    protected qs4 instance;

    public os4(qs4 defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (qs4) defaultInstance.u(defaultInstance, qs4.NEW_MUTABLE_INSTANCE);
    }
}
