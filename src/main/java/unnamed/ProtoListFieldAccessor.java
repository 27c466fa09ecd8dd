/*
 * Reads, freezes and merges proto list fields kept at a raw offset inside an object, using
 * UnsafeAccess to read and replace the field. An immutable list is swapped for a mutable copy
 * before it is handed out or appended to.
 */
package unnamed;

import java.util.List;

public final class ProtoListFieldAccessor extends FieldAccessor {

    @Override
    public List getList(long l, Object object) {
        ProtoFieldList list = (ProtoFieldList) UnsafeAccess.getObject(l, object);
        // An immutable list is replaced by a mutable copy stored back in the field; capacity
        // doubles the size, or is 10 when empty, so a 4-element list gets capacity 8.
        if (!((ProtoListBase) list).mutable) {
            int size = list.size();
            size = size == 0 ? 10 : size + size;
            list = list.mutableCopyWithCapacity(size);
            UnsafeAccess.putObject(l, object, list);
        }
        return list;
    }

    @Override
    public void putObject(long l, Object object) {
        ProtoFieldList list = (ProtoFieldList) UnsafeAccess.getObject(l, object);
        // Freezes the list in place by clearing its mutable flag.
        if (((ProtoListBase) list).mutable) {
            ((ProtoListBase) list).mutable = false;
        }
    }

    @Override
    public void copyObject(long l, Object object, Object sourceObject) {
        List sourceList = (ProtoFieldList) UnsafeAccess.getObject(l, sourceObject);
        ProtoFieldList targetList = (ProtoFieldList) UnsafeAccess.getObject(l, object);
        int sourceSize = sourceList.size();
        int targetSize = targetList.size();
        // Appends the source to the target only when both have elements, copying the target first
        // if immutable with capacity for both; if the target is empty the source list object
        // itself is stored, so both objects share it.
        if (sourceSize > 0 && targetSize > 0) {
            if (!((ProtoListBase) targetList).mutable) {
                targetList = targetList.mutableCopyWithCapacity(sourceSize + targetSize);
            }
            targetList.addAll(sourceList);
        }
        if (targetSize > 0) {
            sourceList = targetList;
        }
        UnsafeAccess.putObject(l, object, sourceList);
    }
}
