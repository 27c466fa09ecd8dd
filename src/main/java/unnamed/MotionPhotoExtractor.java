/*
 * Walks JPEG segments as a state machine spread over repeated read calls, parsing the XMP in an
 * APP1 segment to find an MP4 video stored after the still image. It then hands that tail to an
 * Mp4Extractor through an OffsetWrapper, so MP4 positions are relative to the video start. sniff
 * only peeks, while read consumes input and keeps state, marker, segmentLength and mp4Offset
 * between calls. init must supply the output before read reaches finish or outputMetadata.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.util.AbstractCollection;
import java.util.List;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

// Extracts the MP4 video embedded in a JPEG motion photo.
public final class MotionPhotoExtractor implements Extractor {
  /** Start of image marker. */
  private static final int SOI_MARKER = 0xFFD8;
  /** Start of scan marker. */
  private static final int SOS_MARKER = 0xFFDA;
  /** Standalone marker that has no length field. */
  private static final int TEM_MARKER = 0xFF01;
  /** APP1 marker, which carries Exif or XMP data. */
  private static final int APP1_MARKER = 0xFFE1;

  /** The extractor is looking for a marker at the start of the next segment. */
  private static final int STATE_READING_MARKER = 0;
  /** The extractor is reading the length of the current segment. */
  private static final int STATE_READING_SEGMENT_LENGTH = 1;
  /** The extractor is reading or skipping the data of the current segment. */
  private static final int STATE_READING_SEGMENT = 2;
  /** The extractor is checking for an MP4 video at the motion photo video offset. */
  private static final int STATE_SNIFFING_MOTION_PHOTO_VIDEO = 4;
  /** The extractor is outputting the embedded MP4 video. */
  private static final int STATE_OUTPUTTING_VIDEO = 5;
  /** The extractor has ended. */
  private static final int STATE_ENDED = 6;

  /** The start position of the embedded video, or -1 if unknown. */
  public long mp4Offset = -1L;

  /**
   * Reused for every 2- and 6-byte read; six covers the longest one.
   */
  public final ParsableByteArray scratch = new ParsableByteArray(6);

  public int state;

  /**
   * Payload byte count of the current segment: the length field minus its own two bytes.
   */
  public int segmentLength;
  public int marker;
  public MotionPhotoDescription motionPhotoDescription;
  public ExtractorOutput extractorOutput;

  /**
   * The input that the current mp4InputReader was built on.
   */
  public ExtractorInput inputReader;
  public OffsetWrapper mp4InputReader;
  public Mp4Extractor mp4Extractor;


  /**
   * Peeks rather than reads two bytes and returns them as an unsigned 16-bit value, so successive
   * calls during sniff move the peek position forward.
   */
  public int readMarker(final ExtractorInput input) throws IOException {
    final ParsableByteArray scratch = this.scratch;
    scratch.reset(2);
    final byte[] buffer = scratch.data;
    final DefaultExtractorInput dataInput = (DefaultExtractorInput)input;
    dataInput.peekFully(buffer, 0, 2, false);
    return scratch.readUnsignedShort();
  }

  @Override
  public boolean sniff(final ExtractorInput input) throws IOException {
    // A JPEG file starts with the start of image marker.
    if (readMarker(input) != MotionPhotoExtractor.SOI_MARKER) {
      return false;
    }
    // Skip an APP0 segment, if present.
    marker = readMarker(input);
    final ParsableByteArray scratch = this.scratch;
    // APP0's length field counts itself, so the peek skips the length minus 2 more bytes; for
    // example, a length of 16 skips 14 payload bytes to reach the next marker.
    if (marker == 0xFFE0) { // APP0 marker
      scratch.reset(2);
      final byte[] buffer = scratch.data;
      final DefaultExtractorInput dataInput = (DefaultExtractorInput)input;
      dataInput.peekFully(buffer, 0, 2, false);
      dataInput.advancePeekPosition(scratch.readUnsignedShort() - 2, false);
      marker = readMarker(input);
    }

    if (marker != APP1_MARKER) {
      return false;
    }

    // Check for an Exif header in the APP1 segment.
    final DefaultExtractorInput dataInput = (DefaultExtractorInput)input;
    // Skips the APP1 length field, then peeks six bytes: a four-byte value that must equal the
    // expected header constant, followed by two zero bytes.
    dataInput.advancePeekPosition(2, false);
    scratch.reset(6);
    dataInput.peekFully(scratch.data, 0, 6, false);

    return scratch.readUnsignedInt() == 1165519206L && scratch.readUnsignedShort() == 0;
  }

  /**
   * Publishes the image track with no metadata entries, closes track registration and reports an
   * unseekable map, then parks in STATE_ENDED so the next read returns -1.
   */
  public void finish() {
    outputMetadata();
    final ExtractorOutput extractorOutput = this.extractorOutput;
    // getClass serves as a null check, so an output never set by init fails here with
    // NullPointerException.
    extractorOutput.getClass();
    extractorOutput.endTracks();
    this.extractorOutput.seekMap(new UnseekableSeekMap(-9223372036854775807L, 0L));
    state = STATE_ENDED;
  }

  @Override
  public void init(final ExtractorOutput output) {
    extractorOutput = output;
  }

  // Returns 0 to continue, 1 to request a seek to seekPosition and -1 at the end of the input.
  @Override
  public int read(final ExtractorInput input, final PositionHolder seekPosition) throws IOException {
    final ParsableByteArray scratch = this.scratch;
    switch (state) {
      case STATE_READING_MARKER:
        scratch.reset(2);
        final byte[] buffer = scratch.data;
        final DefaultExtractorInput dataInput = (DefaultExtractorInput)input;
        dataInput.readFully(buffer, 0, 2, false);
        marker = scratch.readUnsignedShort();
        if (marker == SOS_MARKER) {
          // The image data starts here; continue with the video if its offset is known.
          if (mp4Offset != -1L) {
            state = STATE_SNIFFING_MOTION_PHOTO_VIDEO;
          } else {
            finish();
          }
        } else if ((marker < 0xFFD0 || marker > 0xFFD9) && marker != TEM_MARKER) {
          state = STATE_READING_SEGMENT_LENGTH;
        }
        break;
      case STATE_READING_SEGMENT_LENGTH:
        scratch.reset(2);
        final byte[] buffer2 = scratch.data;
        final DefaultExtractorInput dataInput3 = (DefaultExtractorInput)input;
        dataInput3.readFully(buffer2, 0, 2, false);

        // For example, a length field of 0x0010 leaves 14 bytes of segment data.
        segmentLength = scratch.readUnsignedShort() - 2;
        state = STATE_READING_SEGMENT;
        break;
      case STATE_READING_SEGMENT:
        if (marker == APP1_MARKER) {
          final ParsableByteArray segmentData = new ParsableByteArray((segmentLength));
          final byte[] buffer3 = segmentData.data;
          final DefaultExtractorInput dataInput4 = (DefaultExtractorInput) input;
          dataInput4.readFully(buffer3, 0, segmentLength, false);
          final String xmpString;

          // Until a description is found, every APP1 whose first null-terminated string is the XMP
          // namespace gets parsed; once one exists, later APP1 data is read and discarded.
          if (motionPhotoDescription == null
              && "http://ns.adobe.com/xap/1.0/"
              .equals(segmentData.readNullTerminatedString())
              && (xmpString = segmentData.readNullTerminatedString()) != null) {
            // Item offsets are computed backward from the file end, so an unknown length (-1)
            // leaves description null.
            final long position = input.getLength();
            MotionPhotoDescription description = null;

            if (position != -1L) {
              OffsetWrapper metadata = null;
              try {
                final XmlPullParser xmpParser = XmlPullParserFactory.newInstance().newPullParser();
                xmpParser.setInput(new StringReader(xmpString));
                xmpParser.next();
                if (!IoUtils.isStartTag(xmpParser, "x:xmpmeta")) {
                  throw ParserException.createForMalformedContainer("Couldn't find xmp metadata", /* cause= */ null);
                }

                final ReadOnlyListIterator photoSamples = wf4.b;

                // mediaItems and the timestamp persist across loop iterations, so a later
                // directory element can replace items taken from rdf:Description.
                AbstractCollection mediaItems = TrackCandidateList.EMPTY;
                long presentationStartTimeMs = -9223372036854775807L;
                meta:
                {
                  // Event type 3 is XmlPullParser.END_TAG, so the loop stops at the closing
                  // x:xmpmeta tag.
                  do {
                    xmpParser.next();
                    if (IoUtils.isStartTag(xmpParser, "rdf:Description")) {
                      // The first motion photo flag found must be set to 1.
                      final String[] flagNames = ConfigHolder.MOTION_PHOTO_ATTRIBUTE_NAMES;
                      String value = null;
                      for (int i = 0; i < 4 && value == null; i++) {
                        value = IoUtils.getAttributeValue(xmpParser, flagNames[i]);
                      }
                      // break meta skips building metadata, leaving description null; a
                      // non-numeric value throws NumberFormatException, which is caught below.
                      if (value == null || Integer.parseInt(value) != 1) {
                        break meta;
                      }

                      // Reset for each description element; an attribute of -1 is mapped to the
                      // same unset sentinel.
                      presentationStartTimeMs = -9223372036854775807L;
                      final String[] timestampNames = ConfigHolder.PRESENTATION_TIMESTAMP_ATTRIBUTE_NAMES;
                      for (int i = 0; i < 4; i++) {
                        final String attribute = IoUtils.getAttributeValue(xmpParser, timestampNames[i]);
                        if (attribute != null) {
                          presentationStartTimeMs = Long.parseLong(attribute);
                          if (presentationStartTimeMs == -1L) {
                            presentationStartTimeMs = -9223372036854775807L;
                          }
                          break;
                        }
                      }

                      mediaItems = TrackCandidateList.EMPTY;
                      final String[] offsetNames = ConfigHolder.MICRO_VIDEO_OFFSET_ATTRIBUTE_NAMES;
                      // Builds a two-item list, JPEG first and MP4 second, with the attribute
                      // value passed to the MP4 item.
                      for (int i = 0; i < 2; i++) {
                        final String itemLength = IoUtils.getAttributeValue(xmpParser, offsetNames[i]);
                        if (itemLength != null) {
                          final long videoLength = Long.parseLong(itemLength);
                          final Object[] items = {
                              new ContainerItem("image/jpeg", 0L, 0L),
                              new ContainerItem("video/mp4", videoLength, 0L)};
                          ArrayChecks.checkElementsNotNull(2, items);
                          mediaItems = wf4.m(2, items);
                          break;
                        }
                      }
                    } else if (IoUtils.isStartTag(xmpParser, "Container:Directory")) {
                      mediaItems = ConfigHolder.parseContainerItems(xmpParser, "Container", "Item");
                    } else if (IoUtils.isStartTag(xmpParser, "GContainer:Directory")) {
                      mediaItems = ConfigHolder.parseContainerItems(xmpParser, "GContainer", "GContainerItem");
                    }
                  } while (xmpParser.getEventType() != 3 || !xmpParser.getName().equals("x:xmpmeta"));

                  // An empty list yields no metadata; the payload below also needs at least two
                  // items.
                  if (!mediaItems.isEmpty()) {
                    metadata = new OffsetWrapper(presentationStartTimeMs, mediaItems, 0);
                  }
                }
              } catch (final XmlPullParserException
                           | ParserException
                           | NumberFormatException e) {
                // Malformed XMP is logged and treated as no motion photo rather than failing
                // extraction.
                Logs.logWarning("MotionPhotoXmpParser", "Ignoring unexpected XMP metadata");
              }

              // Items are laid out back to back ending at the file end. For a length of 10000 with
              // an MP4 item of length 3000 after a JPEG with padding 0: i=1 gives video start 7000
              // and size 3000, and i=0 ends at 7000 and starts at 0.
              if (metadata != null && ((List) metadata.payload).size() >= 2) {
                long photoStartPosition = -1L;
                long photoEndPosition = -1L;
                long videoStartPosition = -1L;
                long videoSize = -1L;
                // End position of the current item; items are walked back from the end of the file.
                long footAddress = position;

                boolean nextFrameIsVideo = false;
                for (int i = ((List) metadata.payload).size() - 1; i >= 0; --i) {
                  final ContainerItem item = (ContainerItem) ((List) metadata.payload).get(i);
                  // The flag stays set until an item of nonzero length takes the video role, so a
                  // zero-length MP4 entry passes that role to the item before it.
                  nextFrameIsVideo |= "video/mp4".equals(item.mimeType);

                  final long itemStartPosition;
                  // The first item subtracts its padding and always starts at 0, whatever its
                  // length.
                  if (i == 0) {
                    footAddress -= item.padding;
                    itemStartPosition = 0L;
                  } else {
                    itemStartPosition = footAddress - item.length;
                  }
                  if (nextFrameIsVideo && itemStartPosition != footAddress) {
                    videoSize = footAddress - itemStartPosition;
                    videoStartPosition = itemStartPosition;
                    nextFrameIsVideo = false;
                  }
                  if (i == 0) {
                    photoEndPosition = footAddress;
                  }
                  if (i == 0) {
                    photoStartPosition = itemStartPosition;
                  }
                  footAddress = itemStartPosition;
                }
                // All four positions must be found; otherwise the file is treated as a plain JPEG.
                if (videoStartPosition != -1L
                    && videoSize != -1L
                    && photoStartPosition != -1L
                    && photoEndPosition != -1L) {
                  description =
                      new MotionPhotoDescription(
                          photoStartPosition,
                          photoEndPosition,
                          metadata.value,
                          videoStartPosition,
                          videoSize);
                }
              }
            }

            motionPhotoDescription = description;
            if (motionPhotoDescription != null) {
              mp4Offset = motionPhotoDescription.videoStartPosition;
            }
          }
        } else {
          final DefaultExtractorInput dataInput5 = (DefaultExtractorInput)input;
          dataInput5.skipFully((segmentLength));
        }

        state = STATE_READING_MARKER;
        break;
      case STATE_SNIFFING_MOTION_PHOTO_VIDEO:
        if (input.getPosition() == mp4Offset) {
          // A one-byte peek that allows end of input; with no data at the offset, extraction ends
          // as a plain image.
          if (!input.peekFully(scratch.data, 0, 1, true)) {
            finish();
          } else {
            // Rewinds the peek so the MP4 sniff begins at the offset itself.
            input.resetPeekPosition();
            if (mp4Extractor == null) {
              mp4Extractor = new Mp4Extractor();
            }
            mp4InputReader = new OffsetWrapper(input, mp4Offset);
            final Mp4Extractor sniffingExtractor = this.mp4Extractor;
            sniffingExtractor.getClass();
            if (Mp4Sniffing.sniffUnfragmented(
                mp4InputReader, false)) {
              // The MP4 output is wrapped with the same offset, and the image track is published
              // with the motion photo description as its metadata.
              sniffingExtractor.extractorOutput = new OffsetWrapper(mp4Offset, Objects.requireNonNull(extractorOutput), 2);
              outputMetadata(
                  Objects.requireNonNull(motionPhotoDescription));
              state = STATE_OUTPUTTING_VIDEO;
            } else {
              finish();
            }
          }
          return 0;
        } else {
          // Not yet at the video, so this asks the caller to reposition the input to mp4Offset and
          // call read again.
          seekPosition.position = mp4Offset;
          return 1;
        }
      case STATE_OUTPUTTING_VIDEO:
        // On the first call here inputReader is still null, so the wrapper is rebuilt once; after
        // that it is rebuilt only when the caller passes a different input object.
        if (mp4InputReader == null || input != inputReader) {
          inputReader = input;
          mp4InputReader = new OffsetWrapper(input, mp4Offset);
        }
        final Mp4Extractor videoExtractor = this.mp4Extractor;
        videoExtractor.getClass();
        final int result = videoExtractor.read(
            mp4InputReader,
            seekPosition);
        // MP4 seek requests are relative to the video, so adding mp4Offset turns them into file
        // positions; for example, 500 becomes 7500 with an offset of 7000.
        if (result == 1) {
          seekPosition.position += mp4Offset;
        }
        return result;
      case STATE_ENDED:
        return -1;
      default:
        throw new IllegalStateException();
    }

    return 0;
  }

  /**
   * Registers the track with id 1024 and type 4, then sets a single image/jpeg format carrying the
   * given entries.
   */
  public void outputMetadata(final MetadataEntry... metadataEntries) {
    final ExtractorOutput extractorOutput = this.extractorOutput;
    extractorOutput.getClass();
    final TrackOutput trackOutput =
        extractorOutput.track(
            1024, 4);
    final FormatBuilder formatBuilder = new FormatBuilder();
    formatBuilder.sampleMimeType = "image/jpeg";
    formatBuilder.metadata = new Metadata(-9223372036854775807L, metadataEntries);
    trackOutput.format(new Format(formatBuilder));
  }

  @Override
  public void seek(final long position, final long timeUs) {
    // Position 0 restarts marker parsing and drops the MP4 extractor so it is recreated; other
    // positions are forwarded only while outputting video and are ignored in every other state.
    if (position == 0) {
      state = STATE_READING_MARKER;
      mp4Extractor = null;
    } else if (state == STATE_OUTPUTTING_VIDEO) {
      final Mp4Extractor extractor = mp4Extractor;
      extractor.getClass();
      extractor.seek(position, timeUs);
    }
  }
}
