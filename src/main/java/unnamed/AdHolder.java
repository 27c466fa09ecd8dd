package unnamed;

/**
 * Ties a loaded ad to its owner, the AdController that loaded it.
 */
public class AdHolder {
    public final Object owner;

    public AdHolder(Object owner) {
        this.owner = owner;
    }
}
