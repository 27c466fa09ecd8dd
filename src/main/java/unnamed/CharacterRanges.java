package unnamed;

/** The code point ranges whose glyph support is counted: symbols, dingbats and emoji. */
public final class CharacterRanges {
    public static final RangeTable DEFAULT_RANGES = new RangeTable(
            new int[]{0x2600, 0x1F300, 0x1F900},
            new int[]{0x27BF, 0x1F6FF, 0x1F9FF});

    private CharacterRanges() {
    }
}
