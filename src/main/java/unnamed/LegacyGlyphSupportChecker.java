package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Arrays;

/**
 * The glyph check for API levels without Paint.hasGlyph (below 23): a string has a glyph unless
 * it draws nothing or draws exactly like a code point no font covers (the "missing glyph" box).
 */
public final class LegacyGlyphSupportChecker extends GlyphChecker {
    /** A noncharacter, which no font maps, so it draws as the missing glyph. */
    private static final String MISSING = "\uFFFF";
    private static final float TEXT_SIZE = 24.0f;

    public final Paint paint = new Paint();

    public LegacyGlyphSupportChecker() {
        paint.setTextSize(TEXT_SIZE);
    }

    @Override
    public final boolean hasGlyphFor(String string) {
        if (string.isEmpty()) {
            return false;
        }
        float width = paint.measureText(string);
        if (width <= 0) {
            return false;
        }
        if (width != paint.measureText(MISSING)) {
            return true;
        }
        return !Arrays.equals(draw(string, width), draw(MISSING, width));
    }

    private int[] draw(String string, float width) {
        int w = (int) Math.ceil(width);
        int h = (int) Math.ceil(TEXT_SIZE * 1.5f);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(string, 0, TEXT_SIZE, paint);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        bitmap.recycle();
        return pixels;
    }
}
