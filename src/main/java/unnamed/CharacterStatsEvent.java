package unnamed;

import java.util.HashMap;

/** Bus event: how often each grapheme without a glyph on this device occurred in a push text. */
public final class CharacterStatsEvent {
    public final HashMap<String, Integer> counts;

    public CharacterStatsEvent(HashMap<String, Integer> counts) {
        this.counts = counts;
    }
}
