/*
 * Audio processor that turns several input sample encodings into two-byte little-endian samples.
 * negotiateFormat keeps the rate and channel count and sets encoding 2 for each accepted input,
 * returns UNSET for input already in encoding 2, and rejects all others. convert consumes the
 * whole input buffer into an output buffer sized from the input byte count.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PcmConverter extends AudioProcessorBase
{
    @Override
    public final void convert(final ByteBuffer byteBuffer) {
        final int position = byteBuffer.position();
        final int limit = byteBuffer.limit();
        final int inputSize = limit - position;
        final ByteBuffer output;
        // Each supported input encoding is rewritten as 16-bit PCM
        switch (inputFormat.encoding) {
            default: {
                // Input in encoding 2 also ends up here, because negotiateFormat returns UNSET for
                // it rather than an output format.
                throw new IllegalStateException();
            }
            // Four bytes per sample, keeping bytes 2 and 3, so 8 input bytes give 4 output bytes.
            case 805306368: {
                output = this.allocateOutput(inputSize / 2);
                for (int index = position; index < limit; index += 4) {
                    output.put(byteBuffer.get(index + 2));
                    output.put(byteBuffer.get(index + 3));
                }
                break;
            }
            case 536870912: {
                // Three bytes per sample, keeping bytes 1 and 2; 9 input bytes give 9 / 3 * 2 = 6.
                output = this.allocateOutput(inputSize / 3 * 2);
                for (int index = position; index < limit; index += 3) {
                    output.put(byteBuffer.get(index + 1));
                    output.put(byteBuffer.get(index + 2));
                }
                break;
            }
            case 268435456: {
                // Two bytes per sample with the pair swapped, so the output is the same size as
                // the input.
                output = this.allocateOutput(inputSize);
                for (int index = position; index < limit; index += 2) {
                    output.put(byteBuffer.get(index + 1));
                    output.put(byteBuffer.get(index));
                }
                break;
            }
            case 4: {
                output = this.allocateOutput(inputSize / 2);
                for (int index = position; index < limit; index += 4) {
                    // The float is clamped to [-1, 1] and scaled by 32767, then written low byte
                    // first: 0.5 gives 16383 (0x3FFF), written as 0xFF then 0x3F.
                    final short sample = (short)(int)(Math.max(-1.0f, Math.min(byteBuffer.getFloat(index), 1.0f)) * 32767.0f);
                    output.put((byte)(sample & 0xFF));
                    output.put((byte)(sample >> 8 & 0xFF));
                }
                break;
            }
            case 3: {
                // Each unsigned byte becomes a zero low byte plus the value minus 128 as the high
                // byte, so 0x80 gives 0x00 0x00.
                output = this.allocateOutput(inputSize * 2);
                for (int index = position; index < limit; ++index) {
                    output.put((byte)0);
                    output.put((byte)((byteBuffer.get(index) & 0xFF) - 128));
                }
                break;
            }
        }
        ((Buffer)byteBuffer).position(byteBuffer.limit());
        ((Buffer)output).flip();
    }
    
    @Override
    public final PcmFormat negotiateFormat(final PcmFormat format) throws UnsupportedFormatException {
        final int encoding = format.encoding;
        if (encoding == 3 || encoding == 268435456 || encoding == 536870912 || encoding == 805306368 || encoding == 4) {
            return new PcmFormat(format.sampleRate, format.channelCount, 2);
        }
        if (encoding == 2) {
            return PcmFormat.UNSET;
        }
        throw new UnsupportedFormatException(format);
    }
}
