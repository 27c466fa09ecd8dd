package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlyphSupportCheckerTest {
    @Test
    public void drawableTextHasAGlyphAndANoncharacterHasNone() {
        GlyphSupportChecker checker = new GlyphSupportChecker();
        assertTrue(checker.hasGlyph("A"));
        assertFalse(checker.hasGlyph("\uFFFF"));
    }
}
