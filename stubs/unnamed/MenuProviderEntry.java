// Stand-in for androidx.core MenuHostHelper's provider entry: the host whose menu it fills.
package unnamed;

public final class MenuProviderEntry {
    /** The menu host (ComponentActivity.invalidateMenu). */
    public interface Owner {
        void invalidateMenu();
    }

    public final Owner owner;

    public MenuProviderEntry(Owner owner) {
        this.owner = owner;
    }
}
