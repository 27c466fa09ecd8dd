/*
 * Parses an H.264 byte stream that arrives in chunks and produces the track Format and the sample
 * boundaries. onResult has to run first, because it creates trackOutput and the SampleReader in
 * sampleState that onError uses. onProgress supplies the time and a keyframe hint for the data
 * that follows. onError gives each chunk to trackOutput, splits it at start codes, gathers SPS,
 * PPS and SEI units, publishes the Format once and closes samples at access unit delimiters.
 * onReady resets all of this for a fresh start.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class H264Reader implements StateCallback {
    public String trackId;
    public TrackOutput trackOutput;
    public SampleReader sampleState;
    public boolean formatSet;
    public long timeUs;
    /**
     * Three flags handed to every start-code scan and reset through NalUnitUtil.e in onReady, so
     * their contents carry across chunk boundaries.
     */
    public final boolean[] prefixFlags;
    public final NalUnitTargetBuffer spsBuffer;
    public final NalUnitTargetBuffer ppsBuffer;
    public final NalUnitTargetBuffer seiBuffer;
    public long bytesRead;
    public final ParsableByteArray seiScratch;
    public final SeiReader seiReader;

    public boolean pendingKeyframe;

    public H264Reader(
            SeiReader seiReader) {
        this.seiReader = seiReader;
        prefixFlags = new boolean[3];
        // NAL unit types 7, 8 and 6 are SPS, PPS and SEI in H.264.
        spsBuffer = new NalUnitTargetBuffer(7, 0);
        ppsBuffer = new NalUnitTargetBuffer(8, 0);
        seiBuffer = new NalUnitTargetBuffer(6, 0);
        timeUs = -9223372036854775807L;
        seiScratch = new ParsableByteArray();
    }

    /**
     * May run before onResult, hence the null check. Clearing g means the next access unit
     * delimiter commits no sample, since that branch only writes one while g is true.
     */
    @Override
    public final void onReady() {
        bytesRead = 0L;
        pendingKeyframe = false;
        timeUs = -9223372036854775807L;
        NalUnitUtil.e(prefixFlags);
        spsBuffer.f();
        ppsBuffer.f();
        seiBuffer.f();
        SampleReader reader = sampleState;
        if (reader != null) {
            reader.g = false;
        }
    }

    @Override
    public final void onFinish() {
    }

    /**
     * The whole chunk goes to trackOutput and is counted in bytesRead before the scan, so stream
     * positions below are measured back from the chunk's end.
     */
    @Override
    public final void onError(ParsableByteArray input) {
        StringUtils2.checkNotNull(trackOutput);
        int utilValue = Util.a;
        int offset = input.b;
        int limit = input.c;
        byte[] data = input.a;
        long previousBytesRead = bytesRead;
        int length = limit - offset;
        bytesRead = previousBytesRead + length;
        trackOutput.a(length, input);
        NalUnitTargetBuffer ppsBuff;
        NalUnitTargetBuffer spsBuff;
        NalUnitTargetBuffer seiBuff;
        // Split the input at NAL unit start codes and feed each unit to the matching buffers
        while (true) {
            // A result equal to limit means this chunk holds no further start code; otherwise the
            // NAL header byte sits three bytes after the returned offset.
            int nalUnitOffset = NalUnitUtil.a(data, offset, limit, prefixFlags);
            ppsBuff = ppsBuffer;
            spsBuff = spsBuffer;
            seiBuff = seiBuffer;
            if (nalUnitOffset == limit) {
                break;
            }
            int nalTypeOffset = nalUnitOffset + 3;
            // The low five header bits are the NAL unit type: 0x65 gives 5, an IDR slice, and 0x67
            // gives 7, an SPS.
            int sliceType = data[nalTypeOffset] & 0x1f;
            int lengthToNalUnit = nalUnitOffset - offset;
            // Bytes before the start code finish the previous unit; the SPS and PPS buffers only
            // take them until the format is set.
            if (lengthToNalUnit > 0) {
                if (!formatSet) {
                    spsBuff.e(data, offset, nalUnitOffset);
                    ppsBuff.e(data, offset, nalUnitOffset);
                }
                seiBuff.e(data, offset, nalUnitOffset);
            }
            int slicePayloadSize = limit - nalUnitOffset;
            // Stream position of this start code: with bytesRead at 1000 and 200 bytes from the
            // start code to limit, it sits at 800.
            long sliceTime = bytesRead - slicePayloadSize;
            int discardPadding = 0;
            // A negative distance means the start code began in an earlier chunk, and its size
            // goes on as discardPadding.
            if (lengthToNalUnit < 0) {
                discardPadding = -lengthToNalUnit;
            }
            long seiTimeUs = timeUs;
            if (!formatSet) {
                spsBuff.h(discardPadding);
                ppsBuff.h(discardPadding);
                if (!formatSet) {
                    // The format is built only once both the SPS and PPS buffers report d, using
                    // copies of both units as initialization data and the parsed SPS for the codec
                    // string, size and pixel ratio.
                    if (spsBuff.d && ppsBuff.d) {
                        ArrayList arrayList = new ArrayList<>();
                        arrayList.add(Arrays.copyOf((byte[]) spsBuff.e, spsBuff.f));
                        arrayList.add(Arrays.copyOf((byte[]) ppsBuff.e, ppsBuff.f));
                        SpsData spsParsed = NalUnitUtil.d((byte[]) spsBuff.e, 4, spsBuff.f);
                        ParsableNalUnitBitArray ppsParsed = new ParsableNalUnitBitArray((byte[]) ppsBuff.e, 4, ppsBuff.f);
                        int ppsId = ppsParsed.g();
                        ppsParsed.g();
                        ppsParsed.c();
                        ppsParsed.f();
                        PpsData sid = new PpsData(ppsId, null);
                        String codecName = ParcelWriter.avcCodecString(spsParsed.a, spsParsed.b, spsParsed.c);
                        TrackOutput output = trackOutput;
                        FormatBuilder outputBuilder = new FormatBuilder();
                        outputBuilder.id = trackId;
                        outputBuilder.sampleMimeType = "video/avc";
                        outputBuilder.codecs = codecName;
                        outputBuilder.width = spsParsed.e;
                        outputBuilder.height = spsParsed.f;
                        outputBuilder.pixelWidthHeightRatio = spsParsed.g;
                        outputBuilder.initializationData = arrayList;
                        output.d(new Format(outputBuilder));
                        // From here on the SPS and PPS buffers receive no further data.
                        formatSet = true;
                        sampleState.b.append(spsParsed.d, spsParsed);
                        sampleState.c.append(sid.b, sid);
                        spsBuff.f();
                        ppsBuff.f();
                    }
                } else if (spsBuff.d) {
                    SpsData spsParsed = NalUnitUtil.d((byte[]) spsBuff.e, 4, spsBuff.f);
                    sampleState.b.append(spsParsed.d, spsParsed);
                    spsBuff.f();
                } else if (ppsBuff.d) {
                    ParsableNalUnitBitArray ppsParsed = new ParsableNalUnitBitArray((byte[]) ppsBuff.e, 4, ppsBuff.f);
                    int ppsId = ppsParsed.g();
                    ppsParsed.g();
                    ppsParsed.c();
                    ppsParsed.f();
                    PpsData ppsStruct = new PpsData(ppsId, null);
                    sampleState.c.append(ppsStruct.b, ppsStruct);
                    ppsBuff.f();
                }
            }
            // SEI units are copied into the reused seiScratch and sent to seiReader with timeUs as
            // it stood when this start code was reached.
            if (seiBuff.h(discardPadding)) {
                int unEscapedLength = NalUnitUtil.b(seiBuff.f, (byte[]) seiBuff.e);
                seiScratch.c(unEscapedLength, (byte[]) seiBuff.e);
                seiScratch.e(4);
                seiReader.a(seiTimeUs, seiScratch);
            }
            SampleReader reader = sampleState;
            boolean readAUD = formatSet;
            boolean sawFirstVCL = pendingKeyframe;
            boolean isKeyframe;
            // reader.d holds the type of the unit that this start code just ended, as recorded on
            // the previous pass.
            if (reader.d != 9) {
                isKeyframe = true;
            } else {
                // An access unit delimiter ends the pending sample
                if (readAUD && reader.g) {
                    long newPerhapsSamplePosition = reader.e;
                    // Bytes from the delimiter to limit: a delimiter at 800, this start code at
                    // 806 and 194 bytes to limit give 6 + 194 = 200.
                    int calcSamplePos = slicePayloadSize + (int) (sliceTime - newPerhapsSamplePosition);
                    long pSize = reader.i;
                    if (pSize != -9223372036854775807L) {
                        int sampleFlags = reader.j ? 1 : 0;
                        // The sample size is the span from the sample start in h to the delimiter;
                        // nothing is written while the start time in i is unset.
                        long unreadPayloadSize = newPerhapsSamplePosition - reader.h;
                        reader.a.b(pSize, sampleFlags, (int) unreadPayloadSize, calcSamplePos, null);
                    }
                }
                reader.h = reader.e;
                reader.i = reader.f;
                reader.j = false;
                isKeyframe = true;
                reader.g = true;
            }
            boolean wasKeyframe = reader.j;
            int nalUnitType = reader.d;
            // The keyframe flag survives only for an IDR slice (type 5), or for a non-IDR slice
            // (type 1) when onProgress has signalled a keyframe.
            if (nalUnitType != 5 && (!sawFirstVCL || nalUnitType != 1)) {
                isKeyframe = false;
            }
            if (reader.j = isKeyframe | wasKeyframe) {
                pendingKeyframe = false;
            }
            long nalTimeUs = timeUs;
            if (!formatSet) {
                spsBuff.g(sliceType);
                ppsBuff.g(sliceType);
            }
            seiBuff.g(sliceType);
            SampleReader nextReader = sampleState;
            nextReader.d = sliceType;
            nextReader.f = nalTimeUs;
            nextReader.e = sliceTime;
            offset = nalTypeOffset;
        }
        if (!formatSet) {
            spsBuff.e(data, offset, limit);
            ppsBuff.e(data, offset, limit);
        }
        seiBuff.e(data, offset, limit);
    }

    /**
     * Creates the track (type 2) from extractorOutput and the SampleReader bound to it, then
     * passes both arguments to seiReader.b. This must happen before onError.
     */
    @Override
    public final void onResult(ExtractorOutput extractorOutput, TrackIdGenerator trackIdGenerator) {
        trackIdGenerator.a();
        trackIdGenerator.b();
        trackId = trackIdGenerator.e;
        trackIdGenerator.b();
        TrackOutput trackOutput2 = extractorOutput.o(trackIdGenerator.d, 2);
        this.trackOutput = trackOutput2;
        this.sampleState = new SampleReader(trackOutput2);
        seiReader.b(extractorOutput, trackIdGenerator);
    }

    /**
     * Flags are ORed into pendingKeyframe, so a hint from bit 2 (for example flags 3) stays until
     * a keyframe clears it; an unset time leaves timeUs as it was.
     */
    @Override
    public final void onProgress(int flags, long timeUs) {
        if (timeUs != -9223372036854775807L) {
            this.timeUs = timeUs;
        }
        this.pendingKeyframe = ((flags & 2) != 0) | this.pendingKeyframe;
    }
}
