/*
 * Reads a table from a ByteBuffer through a vtable. init finds the vtable by subtracting the int
 * stored at the table position, then reads the vtable length from the vtable's first short. A null
 * buffer zeroes every offset.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class FlatTable {

    public ByteBuffer buffer;
    public int position;
    public int vtableLength;
    public int vtableOffset;

    public FlatTable() {
        if (AppUtils.fallbackInstance == null) {
            AppUtils.fallbackInstance = new AppUtils(null);
        }
    }

    public final int getField(int index) {
        // index is a byte offset into the vtable. Any index at or past vtableLength gives 0.
        return index < this.vtableLength ? this.buffer.getShort(this.vtableOffset + index) : 0;
    }

    public final void init(int position, ByteBuffer buffer) {
        this.buffer = buffer;
        if (buffer != null) {
            this.position = position;
            this.vtableOffset = position - buffer.getInt(position);
            this.vtableLength = this.buffer.getShort(this.vtableOffset);
            return;
        }

        this.position = 0;
        this.vtableOffset = 0;
        this.vtableLength = 0;
    }
}
