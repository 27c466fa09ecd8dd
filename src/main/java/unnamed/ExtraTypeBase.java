package unnamed;

public final class ExtraTypeBase extends BaseType {
    /**
     * Protected on a final class, so only code in this package can construct it; it passes 0 to
     * BaseType.
     */
    protected ExtraTypeBase() {
        super(0);
    }
}
