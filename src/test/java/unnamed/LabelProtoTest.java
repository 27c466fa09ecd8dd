/*
 * Checks a message holding one string label: parsing it from bytes, writing the same bytes back,
 * and writing nothing for the default instance.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LabelProtoTest {
    /**
     * Narrows each int to a byte, so values above 127 can be listed without casts.
     */
    static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void labelIsFieldOneAsUtf8() {
        byte[] wire = bytes(0x0a, 0x03, 'a', 0xc3, 0xa9);
        LabelProto label = LabelProto.parseFrom(ByteString.copyFrom(wire), new ExtensionRegistryLite());

        assertEquals("a\u00e9", label.getLabel());
        // Writing the parsed message must give back exactly the input bytes, so parsing and
        // writing keep the same encoding.
        assertArrayEquals(wire, label.toByteString().toByteArray());
    }

    @Test
    public void defaultLabelWritesNothing() {
        assertEquals(0, LabelProto.getDefaultInstance().toByteString().size());
    }
}
