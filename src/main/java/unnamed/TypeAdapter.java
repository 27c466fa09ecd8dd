/*
 * Base JSON adapter with abstract read and write; nullSafe returns a new AdapterWrapper around
 * this adapter.
 */
package unnamed;

import java.io.IOException;

public abstract class TypeAdapter
{
    public abstract Object read(final JsonTokenReader reader);
    
    public abstract void write(final JsonTokenWriter writer, final Object value) throws IOException;
    
    public final AdapterWrapper nullSafe() {
        return new AdapterWrapper(this, 2);
    }
}
