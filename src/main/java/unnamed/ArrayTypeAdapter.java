/*
 * JSON adapter for Java arrays. Reading passes each element through a per-element adapter and
 * builds an array of the component type. Writing emits the elements in index order. A JSON null
 * becomes a Java null, and a Java null is written as JSON null.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;

public final class ArrayTypeAdapter extends TypeAdapter
{
    public static final DateTypeAdapterFactory EMPTY_FACTORY;
    public final Class componentType;
    public final RuntimeTypeAdapter elementAdapter;
    
    public ArrayTypeAdapter(final JsonEngine engine, final TypeAdapter adapter, final Class componentType) {
        this.elementAdapter = new RuntimeTypeAdapter(engine, adapter, componentType);
        this.componentType = componentType;
    }
    
    @Override
    public final Object read(final JsonTokenReader reader) {
        // When peekToken reports 9, the branch consumes a null token and returns a null array
        // rather than an empty one.
        if (reader.peekToken() == 9) {
            reader.consumeNull();
            return null;
        }
        final ArrayList list = new ArrayList();
        reader.openArray();
        while (reader.hasNextElement()) {
            list.add(this.elementAdapter.read(reader));
        }
        reader.closeArray();
        // The element count is unknown until the array closes, so elements are buffered in a list
        // and copied afterwards. Array.set unboxes values for a primitive componentType, so
        // [1,2,3] read as int gives an int[] of length 3.
        final int size = list.size();
        final Object instance = Array.newInstance(this.componentType, size);
        for (int i = 0; i < size; ++i) {
            Array.set(instance, i, list.get(i));
        }
        return instance;
    }
    
    @Override
    public final void write(final JsonTokenWriter writer, final Object o) throws IOException {
        if (o == null) {
            writer.writeNull();
            return;
        }
        writer.openArray();
        for (int length = Array.getLength(o), i = 0; i < length; ++i) {
            this.elementAdapter.write(writer, Array.get(o, i));
        }
        writer.closeArray();
    }
    
    static {
        EMPTY_FACTORY = new DateTypeAdapterFactory(0);
    }
}
