/*
 * Request type whose name is read once from the source at construction and then returned unchanged
 * by getName.
 */
package unnamed;

public abstract class NamedRequest extends RequestBase {

    public final String name;

    public NamedRequest(Ad2 source, AdConfig listener, AppState appState, TimeUpdater timeUpdate) {
        super(source, listener, appState, timeUpdate);
        this.name = source.name;
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
