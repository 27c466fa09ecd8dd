// Stand-in for protobuf's ByteString: an immutable run of bytes.
package unnamed;

import java.util.Arrays;

public final class vr4 {
    /** The empty run. */
    public static final vr4 a = new vr4(new byte[0]);

    private final byte[] bytes;

    private vr4(byte[] bytes) {
        this.bytes = bytes;
    }

    public static vr4 copyFrom(byte[] bytes) {
        return bytes.length == 0 ? a : new vr4(bytes.clone());
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof vr4 && Arrays.equals(bytes, ((vr4) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
