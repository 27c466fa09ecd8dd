/*
 * Groups a track with its sample table, output and a buffered byte counter; a TrueHD rechunker is
 * created only when the track's sample MIME type is audio/true-hd.
 */
package unnamed;

public final class TrackInfo {

  public final Track format;
  public final SampleTable sampleOutput;
  public final TrackOutput trackOutput;
  public final TrueHdRechunker trueHdParser;
  public int bufferedBytes;

  public TrackInfo(final Track format,
                   final SampleTable sampleOutput,
                   final TrackOutput trackOutput) {
    this.format = format;
    this.sampleOutput = sampleOutput;
    this.trackOutput = trackOutput;
    trueHdParser =
        "audio/true-hd".equals(format.format.sampleMimeType)
            ? new TrueHdRechunker(1)
            : null;
  }
}
