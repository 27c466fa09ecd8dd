/*
 * Round-trips wire bytes through ProtoMessage and checks that the bytes written back are the same
 * bytes that were read.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static unnamed.LabelProtoTest.bytes;

import org.junit.Test;

public class ProtoMessageTest {
    private static byte[] roundTrip(byte[] wire) {
        GeneratedMessageLite message = GeneratedMessageLite.j(ProtoMessage.getDefaultInstance(), ByteString.copyFrom(wire), new ExtensionRegistryLite());
        return message.toByteString().toByteArray();
    }

    @Test
    public void fieldsReadAreWrittenEvenAtTheirDefault() {
        // Field 1 as varint 0 and field 3 as empty bytes are both at their defaults, yet both are
        // written back because they were read.
        byte[] wire = bytes(0x08, 0x00, 0x1a, 0x00);
        assertArrayEquals(wire, roundTrip(wire));
    }

    @Test
    public void bytesFieldsKeepTheirBytes() {
        // Field 2 holds the bytes 0x01 0xff and field 3 a single 0x00; both come back unchanged,
        // including the high byte.
        byte[] wire = bytes(0x08, 0x07, 0x12, 0x02, 0x01, 0xff, 0x1a, 0x01, 0x00);
        assertArrayEquals(wire, roundTrip(wire));
    }
}
