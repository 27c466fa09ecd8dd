// Stand-in for protobuf-lite's ProtobufArrayList: an ArrayList-backed repeated field, whose shared
// EMPTY instance is frozen.
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.RandomAccess;

/**
 * An ArrayList-backed list; set and remove come from AbstractList and throw
 * UnsupportedOperationException even on a mutable copy, unlike protobuf-lite's list.
 */
public final class EmptyProtoList extends AbstractList implements ProtoFieldList, RandomAccess {
    public static final EmptyProtoList EMPTY = new EmptyProtoList(new ArrayList(0), false);

    private final ArrayList elements;
    private final boolean mutable;

    private EmptyProtoList(ArrayList elements, boolean mutable) {
        this.elements = elements;
        this.mutable = mutable;
    }

    @Override
    public ProtoFieldList mutableCopyWithCapacity(int capacity) {
        if (capacity < elements.size()) {
            throw new IllegalArgumentException();
        }
        ArrayList copy = new ArrayList(capacity);
        copy.addAll(elements);
        return new EmptyProtoList(copy, true);
    }

    @Override
    public Object get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public void add(int index, Object element) {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
        elements.add(index, element);
        modCount++;
    }
}
