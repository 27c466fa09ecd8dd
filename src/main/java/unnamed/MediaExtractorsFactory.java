/*
 * Builds the ordered array of media extractors to try on a stream, using its Content-Type header,
 * the file name in its URI and a fixed fallback order. createExtractors turns the first header
 * value and the last path segment into format ids, adds the extractor for the header id first,
 * then the one for the file-name id, then every other id from EXTRACTOR_ORDER; addExtractor maps
 * one id to its extractor instances. FLAC and MIDI extractors come from shared static holders, and
 * the TS allocator is filled in lazily inside the synchronized createExtractors.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MediaExtractorsFactory implements ExtractorsFactory {

    /**
     * Fallback order for ids not matched by header or file name; each of the 16 ids appears once,
     * so this pass never adds the same format twice. Id 13 is not listed.
     */
    public static final int[] EXTRACTOR_ORDER = {
        5, // FLV
        4, // FLAC
        12, // WAV
        8, // MP4
        3, // AMR
        10, // PS
        9, // OGG
        11, // TS
        6, // Matroska / WebM
        2, // ADTS
        0, // AC3
        1, // AC4
        7, // MP3
        16, // AVI
        15, // MIDI
        14, // JPEG
    };

    // Module's extractors will be created only when needed
    public static final ModuleResult flacExtractorHolder = new ModuleResult(FlacExtensionLoader.INSTANCE);
    /**
     * Both holders are static, so every factory instance shares them.
     */
    public static final ModuleResult midiExtractorHolder = new ModuleResult(DnsResolver.MIDI_LOADER);

    /**
     * Read only for id 11: set to TrackCandidateList.DEFAULT on the first TS request if still
     * null, then reused for every later TsExtractor from this factory.
     */
    public TrackCandidateList dataSourceAllocator; // created only if needed

    /**
     * Appends the extractors for one format id; id 8 adds two, and ids with no case here, such as
     * 13, add nothing.
     */
    public final void addExtractor(int id, ArrayList extractors) {
        switch (id) {
            case 0:
                extractors.add(new Ac3Extractor());
                return;
            case 1:
                extractors.add(new Ac4Extractor());
                return;
            case 2:
                extractors.add(new AdtsExtractor());
                return;
            case 3:
                extractors.add(new AmrExtractor());
                return;
            case 4:
                // Prefers the extractor from the shared FLAC holder and falls back to the built-in
                // FlacExtractor when the holder yields null.
                Extractor flacExtractor = flacExtractorHolder.getExtractor(0);
                if (flacExtractor != null) {
                    extractors.add(flacExtractor);
                } else {
                    extractors.add(new FlacExtractor());
                }
                return;
            case 5:
                extractors.add(new FlvExtractor());
                return;
            case 6:
                extractors.add(new MatroskaExtractor());
                return;
            case 7:
                extractors.add(new Mp3Extractor());
                return;
            case 8:
                // Both MP4 variants are tried for id 8, fragmented first.
                extractors.add(new FragmentedMp4Extractor());
                extractors.add(new Mp4Extractor());
                return;
            case 9:
                extractors.add(new OggExtractor());
                return;
            case 10:
                extractors.add(new PsExtractor());
                return;
            case 11:
                if (dataSourceAllocator == null) {
                    dataSourceAllocator = TrackCandidateList.DEFAULT;
                }
                extractors.add(
                        new TsExtractor(
                                new ParsableBitArray(),
                                new FormatMap(dataSourceAllocator)));
                return;
            case 12:
                extractors.add(new WavExtractor());
                return;
            case 14:
                extractors.add(new MotionPhotoExtractor());
                return;
            case 15:
                // Unlike FLAC there is no built-in fallback: if the holder returns null, nothing
                // is added for MIDI.
                Extractor midiExtractor = midiExtractorHolder.getDefaultExtractor();
                if (midiExtractor != null) {
                    extractors.add(midiExtractor);
                }
                return;
            case 16:
                extractors.add(new AviExtractor());
                return;
        }
    }

    @Override
    public final synchronized Extractor[] createExtractors(Uri uri, Map map) {
        // The capacity is only a starting size; id 8 adds two entries, so the list can reach 17.
        ArrayList extractors = new ArrayList(EXTRACTOR_ORDER.length);

        // Only the first Content-Type value is used; a missing or empty list leaves the type
        // unknown, giving id -1.
        List contentTypes = (List) map.get("Content-Type");
        String mimeType;
        if (contentTypes != null && !contentTypes.isEmpty()) {
            mimeType = (String) contentTypes.get(0);
        } else {
            mimeType = null;
        }

        int id1;
        if (mimeType != null) {
            // Map legacy MIME types to their standard form
            switch (mimeType) {
                case "audio/x-flac":
                    mimeType = "audio/flac";
                    break;
                case "audio/mp3":
                    mimeType = "audio/mpeg";
                    break;
                case "audio/x-wav":
                    mimeType = "audio/wav";
                    break;
                default:
                    break;
            }
            // Matching is exact and case-sensitive, so a value carrying parameters, such as a
            // codecs suffix after a semicolon, falls to -1.
            switch (mimeType) {
                case "audio/ac3":
                case "audio/eac3":
                case "audio/eac3-joc":
                    id1 = 0;
                    break;
                case "audio/ac4":
                    id1 = 1;
                    break;
                case "audio/amr":
                case "audio/3gpp":
                case "audio/amr-wb":
                    id1 = 3;
                    break;
                case "audio/flac":
                    id1 = 4;
                    break;
                case "video/x-flv":
                    id1 = 5;
                    break;
                case "audio/midi":
                    id1 = 15;
                    break;
                case "video/x-matroska":
                case "audio/x-matroska":
                case "video/webm":
                case "audio/webm":
                case "application/webm":
                    id1 = 6;
                    break;
                case "audio/mpeg":
                    id1 = 7;
                    break;
                case "video/mp4":
                case "audio/mp4":
                case "application/mp4":
                    id1 = 8;
                    break;
                case "audio/ogg":
                    id1 = 9;
                    break;
                case "video/mp2p":
                    id1 = 10;
                    break;
                case "video/mp2t":
                    id1 = 11;
                    break;
                case "audio/wav":
                    id1 = 12;
                    break;
                case "text/vtt":
                    id1 = 13;
                    break;
                case "image/jpeg":
                    id1 = 14;
                    break;
                case "video/x-msvideo":
                    id1 = 16;
                    break;
                default:
                    id1 = -1;
                    break;
            }
        } else {
            id1 = -1;
        }
        if (id1 != -1) {
            addExtractor(id1, extractors);
        }

        // Suffix checks are case-sensitive and tried in this order, so the first match wins; a
        // null segment gives -1.
        String lastPathSegment = uri.getLastPathSegment();
        int id2;
        if (lastPathSegment != null) {
            if (lastPathSegment.endsWith(".ac3") || lastPathSegment.endsWith(".ec3")) {
                id2 = 0;
            } else if (lastPathSegment.endsWith(".ac4")) {
                id2 = 1;
            } else if (lastPathSegment.endsWith(".adts") || lastPathSegment.endsWith(".aac")) {
                id2 = 2;
            } else if (lastPathSegment.endsWith(".amr")) {
                id2 = 3;
            } else if (lastPathSegment.endsWith(".flac")) {
                id2 = 4;
            } else if (lastPathSegment.endsWith(".flv")) {
                id2 = 5;
            } else if (lastPathSegment.endsWith(".mid") || lastPathSegment.endsWith(".midi")
                    || lastPathSegment.endsWith(".smf")) {
                id2 = 15;
            } else if (lastPathSegment.startsWith(".mk", lastPathSegment.length() - 4)
                    || lastPathSegment.endsWith(".webm")) {
                id2 = 6;
            } else if (lastPathSegment.endsWith(".mp3")) {
                id2 = 7;
            } else if (lastPathSegment.endsWith(".mp4")
                    || lastPathSegment.startsWith(".m4", lastPathSegment.length() - 4)
                    || lastPathSegment.startsWith(".mp4", lastPathSegment.length() - 5)
                    || lastPathSegment.startsWith(".cmf", lastPathSegment.length() - 5)) {
                id2 = 8;
            } else if (lastPathSegment.startsWith(".og", lastPathSegment.length() - 4)
                    || lastPathSegment.endsWith(".opus")) {
                id2 = 9;
            } else if (lastPathSegment.endsWith(".ps") || lastPathSegment.endsWith(".mpeg")
                    || lastPathSegment.endsWith(".mpg") || lastPathSegment.endsWith(".m2p")) {
                id2 = 10;
            } else if (lastPathSegment.endsWith(".ts")
                    || lastPathSegment.startsWith(".ts", lastPathSegment.length() - 4)) {
                id2 = 11;
            } else if (lastPathSegment.endsWith(".wav") || lastPathSegment.endsWith(".wave")) {
                id2 = 12;
            } else if (lastPathSegment.endsWith(".vtt") || lastPathSegment.endsWith(".webvtt")) {
                id2 = 13;
            } else if (lastPathSegment.endsWith(".jpg") || lastPathSegment.endsWith(".jpeg")) {
                id2 = 14;
            } else if (lastPathSegment.endsWith(".avi")) {
                id2 = 16;
            } else {
                id2 = -1;
            }
        } else {
            id2 = -1;
        }
        // Skipping id2 when it equals id1 keeps a matching header and name, e.g. audio/mpeg with
        // song.mp3 (both 7), from adding two Mp3Extractors.
        if (id2 != -1 && id2 != id1) {
            addExtractor(id2, extractors);
        }

        // Every id not already used follows in fallback order; e.g. header video/mp4 and name
        // "x.ts" give both MP4 extractors, then TS, then FLV, FLAC, WAV, AMR, PS, OGG and the
        // rest.
        for (int id : EXTRACTOR_ORDER) {
            if (id != id1 && id != id2) {
                addExtractor(id, extractors);
            }
        }

        return (Extractor[]) extractors.toArray(new Extractor[extractors.size()]);
    }

}
