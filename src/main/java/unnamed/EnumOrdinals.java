package unnamed;

/** Maps a state numbered from 1 to its ordinal, numbered from 0. */
public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    public static int ordinalOf(int value) {
        return value - 1;
    }
}
