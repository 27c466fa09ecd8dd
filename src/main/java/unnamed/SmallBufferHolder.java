/*
 * Constructs a BufferPool with argument 255 on creation, without keeping a reference to it.
 */
package unnamed;

public final class SmallBufferHolder {

    public SmallBufferHolder() {
        new BufferPool(255);
    }
}
