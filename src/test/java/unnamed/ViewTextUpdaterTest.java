/*
 * Robolectric tests of ViewTextUpdater.setLabelText on a TextView with id 1 inside a LinearLayout.
 * The text is replaced by bar glyphs split by spaces, and the text color's alpha drops to a fixed
 * value: 96 for empty text, 36 otherwise.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewTextUpdaterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LinearLayout preview = new LinearLayout(context);
    private final TextView title = new TextView(context);

    /**
     * The title gets id 1, the id the tests pass to setLabelText, and opaque black text, so the
     * alpha read afterwards comes from the updater.
     */
    private ViewTextUpdater updater() {
        title.setId(1);
        title.setTextColor(Color.BLACK);
        preview.addView(title);
        return new ViewTextUpdater(preview, null, null);
    }

    /** The bars drawn in place of text: one bar glyph, with spaces at the given places. */
    private static void assertBars(String bars, int length, int... spaces) {
        char[] expected = new char[length];
        // The glyph is taken from the actual text's first character, so only the length and the
        // space positions are checked, not which glyph is drawn.
        Arrays.fill(expected, bars.charAt(0));
        for (int space : spaces) {
            expected[space] = ' ';
        }
        assertEquals(new String(expected), bars);
    }

    @Test
    public void emptyTextShowsFourBarsAtTheDisabledAlpha() {
        updater().setLabelText(1, "");
        // 19 characters with spaces at 5, 9 and 15 give bar runs of 5, 3, 5 and 3.
        assertBars(title.getText().toString(), 19, 5, 9, 15);
        assertEquals(96, Color.alpha(title.getCurrentTextColor()));
    }

    @Test
    public void textShowsThreeFainterBars() {
        updater().setLabelText(1, "Headline");
        // 18 characters with spaces at 9 and 12 give runs of 9, 2 and 5.
        assertBars(title.getText().toString(), 18, 9, 12);
        assertEquals(36, Color.alpha(title.getCurrentTextColor()));
    }
}
