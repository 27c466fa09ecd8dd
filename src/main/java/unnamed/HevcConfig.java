/*
 * Parses an HEVC decoder configuration record into codec-specific data plus picture properties.
 * The factory walks the arrays of NAL units twice: the first pass totals the output size, and the
 * second copies each unit into one buffer behind the four bytes of dh4.a. The first unit of a
 * type-33 array (the H.265 sequence parameter set) is also parsed by dh4.c. That parse supplies
 * the width, height, luma bit depth, pixel aspect ratio and codec string.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class HevcConfig {

    public final List a;
    public final int b;
    public final int c;
    public final int d;
    public final int e;
    public final float f;
    public final String g;

    public HevcConfig(List a, int b, int c, int d, int e, float f, String g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    public static HevcConfig a(ParsableByteArray data) throws g83 {
        try {
            data.f(21);
            // The low two bits plus one give the NAL length-field size of 1 to 4 bytes; a value of
            // 0b11 stores 4.
            int nalUnitLengthFieldLength = data.o() & 3;
            int numberOfArrays = data.o();
            int initialPosition = data.b;
            int csdLength = 0;
            for (int i = 0; i < numberOfArrays; ++i) {
                data.f(1);
                int numberOfNalUnits = data.r();
                for (int j = 0; j < numberOfNalUnits; ++j) {
                    int nalUnitLength = data.r();
                    // Each unit adds its length plus 4 for the prefix, so units of 20 and 8 bytes
                    // total 36.
                    csdLength += nalUnitLength + 4;
                    data.f(nalUnitLength);
                }
            }
            // Returns to initialPosition so the second pass copies exactly what the first pass
            // measured.
            data.e(initialPosition);
            byte[] buffer = new byte[csdLength];
            String codecs = null;
            int bufferPosition = 0;
            int width = -1;
            int height = -1;
            int bitDepthLuma = -1;
            float pixelWidthHeightRatio = 1;
            for (int i = 0; i < numberOfArrays; ++i) {
                int nalUnitType = data.o() & 63;
                int numberOfNalUnits = data.r();
                for (int j = 0; j < numberOfNalUnits; ++j) {
                    int nalUnitLength = data.r();
                    System.arraycopy(dh4.a, 0, buffer, bufferPosition, 4);
                    bufferPosition += 4;
                    System.arraycopy(data.a, data.b, buffer, bufferPosition, nalUnitLength);
                    if (nalUnitType == 33 && j == 0) {
                        gf4 hevcSpsData =
                                dh4.c(buffer, bufferPosition + 2, bufferPosition + nalUnitLength);
                        width = hevcSpsData.j;
                        height = hevcSpsData.k;
                        bitDepthLuma = hevcSpsData.l;
                        pixelWidthHeightRatio = hevcSpsData.i;
                        codecs = ParcelWriter.buildHevcCodecString(hevcSpsData.a, hevcSpsData.b, hevcSpsData.c, hevcSpsData.d, hevcSpsData.e, hevcSpsData.f);
                    }
                    bufferPosition += nalUnitLength;
                    data.f(nalUnitLength);
                }
            }
            // With no NAL units the list is empty, width, height and bit depth stay -1, the ratio
            // stays 1 and codecs stays null.
            List initializationData = csdLength == 0 ? Collections.emptyList() : Collections.singletonList(buffer);
            return new HevcConfig(initializationData, nalUnitLengthFieldLength + 1, width, height, bitDepthLuma, pixelWidthHeightRatio, codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw g83.a("Error parsing HEVC config", e);
        }
    }
}
