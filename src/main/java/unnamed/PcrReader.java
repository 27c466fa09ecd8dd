/*
 * Holds state for reading 33-bit clock values: two constructors pick mode 0 or 1 and start the
 * first, last and timestamp fields at the unset sentinel. readPcr peeks a 9-byte header and
 * assembles its bit fields. readUnsignedInt32 reads a big-endian 32-bit value. consume empties the
 * timestamp buffer, marks a keyframe as seen and rewinds the input's peek position.
 */
package unnamed;

public final class PcrReader {
    public boolean released;
    public final ParsableBitArray pcrScratch;
    public long firstPcrValue;
    public long lastPcrValue;
    public final int mode;
    public boolean started;
    public final ParsableByteArray timestampBuffer;
    public boolean sawKeyframe;
    public long timestampUs;

    public PcrReader() {
        // -9223372036854775807, that is Long.MIN_VALUE + 1, marks a value as not yet known;
        // readPcr returns the same sentinel.
        this.firstPcrValue = -9223372036854775807L;
        this.lastPcrValue = -9223372036854775807L;
        this.timestampUs = -9223372036854775807L;
        this.timestampBuffer = new ParsableByteArray();
        this.released = false;
        this.started = false;
        this.mode = 0;
        this.pcrScratch = new ParsableBitArray();
    }

    /**
     * The int argument is ignored; this form only selects mode 1, and released and started keep
     * Java's default of false.
     */
    public PcrReader(int i) {
        this.mode = 1;
        this.pcrScratch = new ParsableBitArray();
        this.firstPcrValue = -9223372036854775807L;
        this.lastPcrValue = -9223372036854775807L;
        this.timestampUs = -9223372036854775807L;
        this.timestampBuffer = new ParsableByteArray();
    }

    // Unpacks a 33-bit clock value from a 9-byte header; returns the unset value if the marker bits don't match.
    public static long readPcr(ParsableByteArray parsableByteArray) {
        int position = parsableByteArray.position;
        // With fewer than 9 readable bytes it returns the sentinel without moving the read
        // position.
        if (parsableByteArray.limit - position < 9) {
            return -9223372036854775807L;
        }
        byte[] bytes = new byte[9];
        parsableByteArray.readBytes(bytes, 0, 9);
        // Restoring the position makes the read a peek, so the caller's buffer stays where it was
        // even when the marker check fails.
        parsableByteArray.setPosition(position);
        if ((bytes[0] & 196) != 68 || (bytes[2] & 4) != 4 || (bytes[4] & 4) != 4 || (bytes[5] & 1) != 1 || (bytes[8] & 3) != 3) {
            return -9223372036854775807L;
        }
        long first = bytes[0];
        long third = bytes[2];
        // The fields supply 3 + 2 + 8 + 5 + 2 + 8 + 5 = 33 bits, from bit 32 down: byte 0 fills
        // bits 32 to 28, byte 1 bits 27 to 20, and so on down to byte 4's top five bits as bits 4
        // to 0.
        return (((56L & first) >> 3) << 30) | ((first & 3L) << 28) | ((bytes[1] & 255L) << 20) | (((third & 248L) >> 3) << 15) | ((third & 3L) << 13) | ((bytes[3] & 255L) << 5) | ((bytes[4] & 248L) >> 3);
    }

    public static final int readUnsignedInt32(int offset, byte[] bytes) {
        // Bytes 01 02 03 04 at the offset give 0x01020304; each & 255 stops a negative byte from
        // sign-extending into the higher bits.
        return (bytes[offset + 3] & 255) | ((((bytes[offset] & 255) << 24) | ((bytes[offset + 1] & 255) << 16)) | ((bytes[offset + 2] & 255) << 8));
    }

    public final long getTimestampUs() {
        // Both modes return the same timestamp.
        switch (this.mode) {
            case 0:
                return this.timestampUs;
            default:
                return this.timestampUs;
        }
    }

    public final void consume(ExtractorInput extractorInput) {
        byte[] bytes = Util.EMPTY_BYTE_ARRAY;
        int length = bytes.length;
        // Resetting with the empty array leaves the buffer with no readable data.
        this.timestampBuffer.reset(0, bytes);
        this.sawKeyframe = true;
        extractorInput.resetPeekPosition();
    }
}
