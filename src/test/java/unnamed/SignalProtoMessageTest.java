/*
 * Checks that a SignalProtoMessage parsed from fixed wire bytes serializes back to exactly those
 * bytes, so each repeated item keeps its own tag.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static unnamed.LabelProtoTest.bytes;

import org.junit.Test;

public class SignalProtoMessageTest {
    @Test
    public void eachItemIsWrittenUnderTheSameTag() {
        byte[] wire = bytes(0x0a, 0x00, 0x0a, 0x00, 0x12, 0x01, 'v');
        GeneratedMessageLite message = GeneratedMessageLite.j(SignalProtoMessage.getDefaultInstance(), ByteString.copyFrom(wire), new ExtensionRegistryLite());

        assertArrayEquals(wire, message.toByteString().toByteArray());
    }
}
