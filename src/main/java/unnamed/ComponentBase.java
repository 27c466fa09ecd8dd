/*
 * Abstract component base: subclasses supply attach, detach and config hooks, while the
 * constructors and start() have empty bodies.
 */
package unnamed;

public abstract class ComponentBase {

    public ComponentBase() {
        this(new ComponentConfig());
    }

    public ComponentBase(ComponentConfig config) {

    }

    public abstract void onAttach(ComponentHost scope);

    public abstract void onDetach(ComponentHost scope);

    public abstract ComponentConfig createConfig();

    public final void start() {
    }
}
