package unnamed;

/** Compares the int codes that stand for enum constants (stats kinds and channel codes). */
public final class EnumCompat {
    private EnumCompat() {
    }

    public static boolean matches(int expected, int actual) {
        return expected == actual;
    }
}
