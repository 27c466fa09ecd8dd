/*
 * Operations that a schema performs on message objects of one type, each taking the message as a
 * plain Object; they cover comparison, merging from several sources, serialization and lifecycle.
 */
package unnamed;

public interface ProtoSchema
{
    void makeImmutable(final Object message);
    
    boolean equals(final Object message, final Object other);
    
    int hashCode(final Object message);
    
    void mergeMessage(final Object message, final Object other);
    
    void mergeBytes(final Object message, final byte[] data, final int offset, final int limit, final DecoderState state);
    
    void writeTo(final Object message, final TaskDispatcher2 writer);
    
    void mergeFrom(final Object message, final ProtoInput input, final ExtensionLookup extensions);
    
    ProtoMessage newMessageInfo();
    
    boolean isInitialized(final Object message);
    
    int getSerializedSize(final Object message);
}
