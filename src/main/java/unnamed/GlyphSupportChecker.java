/*
 * Reports whether a string has a glyph, using one shared Paint's hasGlyph.
 */
package unnamed;

import android.graphics.Paint;

public final class GlyphSupportChecker extends GlyphChecker {
    public final Paint paint = new Paint();

    @Override
    public final boolean hasGlyphFor(String string) {
        return paint.hasGlyph(string);
    }
}
