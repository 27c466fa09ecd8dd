/*
 * Parses hand-built wire bytes into ProtoMessageC and checks its string field, the presence of its
 * nested message, field skipping and rejection of truncated input.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.LabelProtoTest.bytes;

import org.junit.Test;

public class ProtoMessageCTest {
    private static ProtoMessageC parse(byte[] wire) {
        return ProtoMessageC.parseFrom(ByteString.copyFrom(wire), new ExtensionRegistryLite());
    }

    @Test
    public void nestedMessageIsLengthDelimited() {
        // 0x0a is field 1 length-delimited with length 1 and the text 'x'; 0x12 0x00 is field 2
        // holding an empty nested message, which still counts as present and is written back.
        byte[] wire = bytes(0x0a, 0x01, 'x', 0x12, 0x00);
        ProtoMessageC message = parse(wire);

        assertEquals("x", message.getText());
        assertTrue(message.hasNestedValue());
        assertArrayEquals(wire, message.toByteString().toByteArray());
    }

    @Test
    public void unknownFieldsAreSkipped() {
        // Field 9 (varint), field 10 (length-delimited), field 11 (fixed32), field 12 (fixed64).
        ProtoMessageC message = parse(bytes(0x48, 0x96, 0x01, 0x52, 0x02, 0x12, 0x00,
                0x5d, 1, 2, 3, 4, 0x61, 1, 2, 3, 4, 5, 6, 7, 8, 0x0a, 0x01, 'y'));

        // Field 10's two payload bytes, 0x12 0x00, look like field 2 but are skipped as payload,
        // so the nested value stays absent and only the trailing field 1 'y' is read.
        assertEquals("y", message.getText());
        assertFalse(message.hasNestedValue());
    }

    @Test(expected = IllegalArgumentException.class)
    public void truncatedInputIsRejected() {
        // The length 5 claims five bytes, but only one follows, so the parse throws.
        parse(bytes(0x0a, 0x05, 'x'));
    }
}
