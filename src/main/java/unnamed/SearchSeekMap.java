/*
 * A seek map that always reports itself seekable with a fixed duration. A seek time is first
 * turned into a position by the index mapping, then passed to ScalingUtil.scaleLong along with the
 * data bounds, bitrate and file size.
 */
package unnamed;

public final class SearchSeekMap implements SeekMap {
    public final long bitrate;
    public final long dataEnd;
    public final long dataStart;
    public final long durationUs;
    public final long fileSize;
    public final IndexMapping mapping;

    public SearchSeekMap(IndexMapping mapping, long durationUs, long dataStart, long dataEnd, long bitrate, long fileSize) {
        super();
        this.mapping = mapping;
        this.durationUs = durationUs;
        this.dataStart = dataStart;
        this.dataEnd = dataEnd;
        this.bitrate = bitrate;
        this.fileSize = fileSize;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        long position = this.mapping.convertTime(timeUs);
        // The result is computed fresh for each call from the stored fields; nothing is cached.
        position = ScalingUtil.scaleLong(position, 0L, this.dataStart, this.dataEnd, this.bitrate, this.fileSize);
        SeekPoint seekPoint = new SeekPoint(timeUs, position);
        // The same point is returned as both candidates, so a caller gets one exact target rather
        // than a bracket of two.
        return new SeekPoints(seekPoint, seekPoint);
    }
}
