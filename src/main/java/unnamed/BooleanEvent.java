package unnamed;

/**
 * An event-bus event carrying one flag; id tells which (9: the page-load progress bar is shown).
 */
public final class BooleanEvent {
    public final int id;
    public final boolean value;

    public BooleanEvent(int id, boolean value) {
        this.id = id;
        this.value = value;
    }
}
