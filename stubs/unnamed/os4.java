// Stand-in for protobuf-lite's GeneratedMessageLite.Builder: a builder over a message's default
// instance, holding the new instance it builds.
package unnamed;

public class os4 {
    protected final GeneratedMessageLite defaultInstance;
    protected GeneratedMessageLite instance;

    public os4(GeneratedMessageLite defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (GeneratedMessageLite) defaultInstance.u(defaultInstance, GeneratedMessageLite.NEW_MUTABLE_INSTANCE);
    }
}
