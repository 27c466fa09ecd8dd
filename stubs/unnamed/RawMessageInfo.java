// Stand-in for protobuf-lite's RawMessageInfo: what a generated message returns to describe itself.
package unnamed;

/**
 * The layout string and object array of a generated message. The messages of this build ship both
 * blanked (empty strings); {@link GeneratedMessageLite} reads the field names from the message class instead and
 * takes the class entries of the array as the element types of its repeated fields.
 */
public final class RawMessageInfo {
    final GeneratedMessageLite defaultInstance;
    final String info;
    final Object[] objects;

    public RawMessageInfo(GeneratedMessageLite defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
