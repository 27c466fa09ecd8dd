/*
 * Abstract operations on a list or object field that is found by a long offset inside a message
 * object; two implementations are created once, when the class loads, as shared static instances.
 */
package unnamed;

import java.util.List;

public abstract class FieldAccessor
{
    public static final UnsafeFieldAccessor UNSAFE_ACCESSOR;
    public static final ProtoListFieldAccessor REFLECT_ACCESSOR;
    
    public abstract List getList(final long offset, final Object message);
    
    public abstract void copyObject(final long offset, final Object message, final Object other);
    
    public abstract void putObject(final long offset, final Object message);
    
    static {
        UNSAFE_ACCESSOR = new UnsafeFieldAccessor();
        REFLECT_ACCESSOR = new ProtoListFieldAccessor();
    }
}
