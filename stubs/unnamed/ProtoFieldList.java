// Stand-in for protobuf-lite's ProtobufList: the list type of a repeated field, frozen once built.
package unnamed;

import java.util.List;

public interface ProtoFieldList extends List {
    /** A mutable copy with room for at least {@code capacity} elements. */
    ProtoFieldList mutableCopyWithCapacity(int capacity);
}
