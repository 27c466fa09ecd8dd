/*
 * Round-trips wire bytes through NewsFeedProto and checks how its first varint field is written,
 * using the byte helper from LabelProtoTest.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static unnamed.LabelProtoTest.bytes;

import org.junit.Test;

public class NewsFeedProtoTest {
    private static byte[] roundTrip(byte[] wire) {
        return NewsFeedProto.parseFrom(ByteString.copyFrom(wire), new ExtensionRegistryLite()).toByteString().toByteArray();
    }

    @Test
    public void kindIsAVarintOfSevenBitGroups() {
        // 300 is 0b1_0010_1100: the low seven bits 0x2c get the continuation bit, giving 0xac, and
        // 300 >> 7 = 2 follows as 0x02, after tag 0x08 for field 1 as a varint.
        byte[] wire = bytes(0x08, 0xac, 0x02); // 300
        assertArrayEquals(wire, roundTrip(wire));
    }

    @Test
    public void negativeKindTakesTenBytes() {
        // -1 is sign-extended to 64 bits, so it takes nine 0xff groups (63 bits) plus 0x01 for the
        // last bit.
        byte[] wire = bytes(0x08, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0x01); // -1
        assertArrayEquals(wire, roundTrip(wire));
    }

    @Test
    public void zeroKindIsNotWritten() {
        // A kind read as zero equals the default and is dropped on write, so the output is empty.
        assertEquals(0, roundTrip(bytes(0x08, 0x00)).length);
    }
}
