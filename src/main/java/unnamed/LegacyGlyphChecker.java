package unnamed;

/** Below API 23 Paint cannot tell whether a glyph exists, so every cluster counts as drawable. */
public final class LegacyGlyphChecker extends GlyphChecker {
    @Override
    public boolean hasGlyphFor(String string) {
        return true;
    }
}
