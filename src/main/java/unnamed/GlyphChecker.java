package unnamed;

import java.util.HashMap;

/**
 * Tells whether the default typeface can draw a string (one grapheme cluster), so that text made
 * of glyphs the device lacks can be avoided. Answers are kept per string, since the check may
 * draw text.
 */
public abstract class GlyphChecker {
    private final HashMap<String, Boolean> answers = new HashMap<>();

    public abstract boolean hasGlyphFor(String string);

    /** A cluster the device draws needs no count in the missing-glyph statistics. */
    public boolean isExcluded(String string) {
        return hasGlyph(string);
    }

    public final synchronized boolean hasGlyph(String string) {
        Boolean answer = answers.get(string);
        if (answer == null) {
            answer = hasGlyphFor(string);
            answers.put(string, answer);
        }
        return answer;
    }
}
