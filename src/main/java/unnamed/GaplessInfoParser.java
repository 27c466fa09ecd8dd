/*
 * Extracts iTunes gapless playback values from metadata. parseGaplessTags scans for an iTunSMPB
 * comment frame, or a com.apple.iTunes internal frame with that description, and passes its text
 * to parseSmpb, which fills encoderDelay and paddingDelay. The scan stops at the first entry that
 * parses, and hasGaplessInfo reports whether both values are set.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GaplessInfoParser {
    /**
     * Skips a leading space and the first 8-digit hex field, then captures the next two; '
     * 00000000 00000840 000001C0' gives group 1 = 840 and group 2 = 1C0.
     */
    public static final Pattern ITUNES_SMPB_PATTERN =
            Pattern.compile(
                    "^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");
    /**
     * -1 marks a value not yet parsed.
     */
    public int encoderDelay;
    public int paddingDelay;
    
    public GaplessInfoParser() {
        super();
        this.encoderDelay = -1;
        this.paddingDelay = -1;
    }
    
    public final boolean hasGaplessInfo() {
        return this.encoderDelay != -1 && this.paddingDelay != -1;
    }
    
    public final void parseGaplessTags(MetadataList metadata) {
        int i = 0;
        while (i < metadata.entries.length) {
            MetadataEntry element = metadata.entries[i];
            CommentFrame commentFrame;
            if (element instanceof CommentFrame) {
                commentFrame = (CommentFrame) element;
                boolean isMatches = "iTunSMPB".equals(commentFrame.description);
                if (isMatches) {
                    boolean isParse = this.parseSmpb(commentFrame.text);
                    if (isParse) {
                        break;
                    }
                }
            } else {
                InternalFrame userTextFrame;
                if (element instanceof InternalFrame) {
                    userTextFrame = (InternalFrame) element;
                    boolean isMatches = "com.apple.iTunes".equals(userTextFrame.domain);
                    if (isMatches) {
                        isMatches = "iTunSMPB".equals(userTextFrame.description);
                        if (isMatches) {
                            boolean isParse = this.parseSmpb(userTextFrame.text);
                            if (isParse) {
                                break;
                            }
                        }
                    }
                }
            }
            i += 1;
        }
    }
    
    
    public final boolean parseSmpb(String input) {
        Matcher matcher = ITUNES_SMPB_PATTERN.matcher(input);
        if (matcher.find()) {
            try {
                // Parsed as hex, so 840 becomes 2112 and 1C0 becomes 448; a field above 7FFFFFFF
                // overflows int and throws NumberFormatException, which is swallowed and yields
                // false.
                int string = Integer.parseInt(matcher.group(1), 16);
                int string2 = Integer.parseInt(matcher.group(2), 16);
                // A pair that is all zero is rejected and leaves the fields unchanged, so the scan
                // goes on to later entries.
                if (string > 0 || string2 > 0) {
                    this.encoderDelay = string;
                    this.paddingDelay = string2;
                    return true;
                }
            } catch (NumberFormatException nfe) {

            }
        }
        return false;
    }
    
}
