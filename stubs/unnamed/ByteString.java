// Stand-in for protobuf's ByteString: an immutable run of bytes.
package unnamed;

import java.util.Arrays;

public final class ByteString {
    /** The empty run. */
    public static final ByteString a = new ByteString(new byte[0]);

    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFrom(byte[] bytes) {
        return bytes.length == 0 ? a : new ByteString(bytes.clone());
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteString && Arrays.equals(bytes, ((ByteString) other).bytes);
    }

    @Override
    public int hashCode() {
        // Uses Arrays.hashCode; protobuf instead seeds its hash with the size.
        return Arrays.hashCode(bytes);
    }
}
