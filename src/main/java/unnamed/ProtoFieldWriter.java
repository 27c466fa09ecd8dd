/*
 * Writer for keyed int, long and object fields; each method returns a writer so calls can be
 * chained, and each may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ProtoFieldWriter {
    ProtoFieldWriter writeInt(FieldKey fieldKey, int value) throws IOException;

    ProtoFieldWriter writeLong(FieldKey fieldKey, long value) throws IOException;

    ProtoFieldWriter writeObject(FieldKey fieldKey, Object value) throws IOException;
}
