/*
 * Wraps a DataReader with a peek buffer so callers can look ahead in the stream without consuming
 * it, then read or skip. position counts consumed bytes. peekBuffer[0, peekBufferLength) holds
 * bytes fetched from upstream but not yet consumed, and peekBufferPosition marks how far peeking
 * has gone inside them. Read and skip methods take bytes from the front of the peek buffer first
 * through updatePeekBuffer, which shifts the rest to the start and rewinds peeking to position.
 * Only after that do they read upstream.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;

public final class BufferedExtractorInput implements ExtractorInput {
    public final DataReader dataReader;
    public final long length;
    public long position;
    public byte[] peekBuffer;
    public int peekBufferPosition;
    public int peekBufferLength;
    public final byte[] scratchSpace;

    static {
        ModuleRegistry.register("media3.extractor");
    }

    /**
     * j is the starting absolute position and j2 the total length. The 64 KiB peek buffer grows on
     * demand; the 4 KiB scratch array absorbs skipped bytes.
     */
    public BufferedExtractorInput(DataSource dataSource, long j, long j2) {
        this.dataReader = dataSource;
        this.position = j;
        this.length = j2;
        this.peekBuffer = new byte[65536];
        this.scratchSpace = new byte[4096];
    }

    /**
     * Reads into bArr at offset i+i3, up to i2-i3 bytes, where i3 counts bytes already obtained,
     * and returns the new total. For example, with i2=10 and i3=4, a 3-byte read returns 7. End of
     * input yields -1 only when i3 is 0 and z allows it; otherwise it throws EOFException.
     * Thread.interrupted also clears the interrupt flag.
     */
    public final int readFromUpstream(byte[] bArr, int i, int i2, int i3, boolean z) throws IOException {
        if (!Thread.interrupted()) {
            int bytesRead = this.dataReader.read(bArr, i + i3, i2 - i3);
            if (bytesRead == -1) {
                if (i3 != 0 || !z) {
                    throw new EOFException();
                }
                return -1;
            }
            return i3 + bytesRead;
        }
        throw new InterruptedIOException();
    }

    /**
     * Keeps reading until i bytes beyond the current peek position are buffered. It returns false
     * only when z is set and the input ends before any of those bytes arrive.
     */
    public final boolean advancePeekPosition(int i, boolean z) throws IOException {
        ensureSpaceForPeek(i);
        int i2 = this.peekBufferLength - this.peekBufferPosition;
        while (i2 < i) {
            i2 = readFromUpstream(this.peekBuffer, this.peekBufferPosition, i, i2, z);
            if (i2 == -1) {
                return false;
            }
            this.peekBufferLength = this.peekBufferPosition + i2;
        }
        this.peekBufferPosition += i;
        return true;
    }

    public final void ensureSpaceForPeek(int i) {
        int i2 = this.peekBufferPosition + i;
        byte[] bArr = this.peekBuffer;
        int length = bArr.length;
        // The new size is max(need + 64K, min(double, need + 512K)). For example, with length
        // 65536 and need 70000, the result is max(135536, 131072) = 135536.
        if (i2 > length) {
            this.peekBuffer = Arrays.copyOf(this.peekBuffer, Math.max(i2 + 65536, Math.min(length + length, i2 + 524288)));
        }
    }

    public final void skipBytes(int i) throws IOException {
        // The first min bytes come from the peek buffer. The rest are read into scratchSpace and
        // discarded.
        int min = Math.min(this.peekBufferLength, i);
        updatePeekBuffer(min);
        int i2 = min;
        while (i2 < i && i2 != -1) {
            byte[] bArr = this.scratchSpace;
            // The offset -i2 cancels i3=i2 so each read lands at scratch index 0, and the limit
            // keeps each read within the scratch size. For example, with i=10000, the reads cover
            // 0..4096, then 4096..8192, then 8192..10000.
            i2 = readFromUpstream(bArr, -i2, Math.min(i, bArr.length + i2), i2, false);
        }
        if (i2 != -1) {
            this.position += i2;
        }
    }

    /**
     * Drops the first i buffered bytes and resets peekBufferPosition to 0. When more than 512K
     * would sit unused, the buffer shrinks to the remainder plus 64K; otherwise the bytes shift in
     * place, which arraycopy handles despite the overlap.
     */
    public final void updatePeekBuffer(int i) {
        int i2 = this.peekBufferLength - i;
        this.peekBufferLength = i2;
        this.peekBufferPosition = 0;
        byte[] bArr = this.peekBuffer;
        byte[] bArr2 = bArr;
        if (i2 < bArr.length - 524288) {
            bArr2 = new byte[i2 + 65536];
        }
        System.arraycopy(bArr, i, bArr2, 0, i2);
        this.peekBuffer = bArr2;
    }

    @Override // unnamed.ExtractorInput
    public final void advancePeekPosition(int i) throws IOException {
        advancePeekPosition(i, false);
    }

    @Override // unnamed.ExtractorInput
    public final long getLength() {
        return this.length;
    }

    /**
     * Absolute stream offset reached by peeking, always at or past position.
     */
    @Override // unnamed.ExtractorInput
    public final long getPeekPosition() {
        return this.position + this.peekBufferPosition;
    }

    @Override // unnamed.ExtractorInput
    public final long getPosition() {
        return this.position;
    }

    @Override // unnamed.ExtractorInput
    public final void peekFully(byte[] bArr, int i, int i2) throws IOException {
        peekFullyOrEnd(bArr, i, i2, false);
    }

    @Override // unnamed.ExtractorInput
    public final boolean peekFullyOrEnd(byte[] bArr, int i, int i2, boolean z) throws IOException {
        if (advancePeekPosition(i2, z)) {
            // Copies out exactly the i2 bytes that advancePeekPosition just moved over.
            System.arraycopy(this.peekBuffer, this.peekBufferPosition - i2, bArr, i, i2);
            return true;
        }
        return false;
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        int min;
        int i3 = this.peekBufferLength;
        if (i3 != 0) {
            min = Math.min(i3, i2);
            System.arraycopy(this.peekBuffer, 0, bArr, i, min);
            updatePeekBuffer(min);
        } else {
            min = 0;
        }
        if (min == 0) {
            min = readFromUpstream(bArr, i, i2, 0, true);
        }
        if (min != -1) {
            this.position += min;
        }
        return min;
    }

    @Override // unnamed.ExtractorInput
    public final void readFully(byte[] bArr, int i, int i2) throws IOException {
        readFullyOrEnd(bArr, i, i2, false);
    }

    @Override // unnamed.ExtractorInput
    public final boolean readFullyOrEnd(byte[] bArr, int i, int i2, boolean z) throws IOException {
        int min;
        int i3 = this.peekBufferLength;
        if (i3 == 0) {
            min = 0;
        } else {
            min = Math.min(i3, i2);
            System.arraycopy(this.peekBuffer, 0, bArr, i, min);
            updatePeekBuffer(min);
        }
        // Keeps reading until i2 bytes are in place. The result is false only when z is set and
        // the input ends before any byte arrives.
        while (min < i2 && min != -1) {
            min = readFromUpstream(bArr, i, i2, min, z);
        }
        if (min != -1) {
            this.position += min;
        }
        return min != -1;
    }

    @Override // unnamed.ExtractorInput
    public final int peek(byte[] bArr, int i, int i2) throws IOException {
        ensureSpaceForPeek(i2);
        int i3 = this.peekBufferLength;
        int i4 = this.peekBufferPosition;
        int i5 = i3 - i4;
        int i6;
        if (i5 == 0) {
            i6 = readFromUpstream(this.peekBuffer, i4, i2, 0, true);
            if (i6 == -1) {
                return -1;
            }
            this.peekBufferLength += i6;
        } else {
            i6 = Math.min(i2, i5);
        }
        System.arraycopy(this.peekBuffer, this.peekBufferPosition, bArr, i, i6);
        this.peekBufferPosition += i6;
        return i6;
    }

    @Override // unnamed.ExtractorInput
    public final void resetPeekPosition() {
        this.peekBufferPosition = 0;
    }

    @Override // unnamed.ExtractorInput
    public final int skip() throws IOException {
        // Skips at most one byte, taking it from the peek buffer when one is available.
        int min = Math.min(this.peekBufferLength, 1);
        updatePeekBuffer(min);
        if (min == 0) {
            min = readFromUpstream(this.scratchSpace, 0, Math.min(1, this.scratchSpace.length), 0, true);
        }
        if (min != -1) {
            this.position += min;
        }
        return min;
    }

    @Override // unnamed.ExtractorInput
    public final void skipFully(int i) throws IOException {
        skipBytes(i);
    }
}
