/*
 * Each get call builds a new ListenerAdapter. It wraps the listener taken from the provider
 * together with the shared default locator instance. Every kind, including unknown ones, builds
 * the adapter the same way, so kind has no effect on the result.
 */
package unnamed;

public final class ProviderFactory2 implements ValueProvider {
    public final int kind;
    public final InstanceProvider provider;

    public ProviderFactory2(InstanceProvider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if the provider returns anything other than a
                // TrackerListener.
                return new ListenerAdapter((TrackerListener) this.provider.get(),
                        ServiceLocator2.defaultInstance);
            case 1:
                return new ListenerAdapter((TrackerListener) this.provider.get(),
                        ServiceLocator2.defaultInstance);
            case 2:
                return new ListenerAdapter((TrackerListener) this.provider.get(),
                        ServiceLocator2.defaultInstance);
            case 3:
                return new ListenerAdapter((TrackerListener) this.provider.get(),
                        ServiceLocator2.defaultInstance);
            case 4:
                return new ListenerAdapter((TrackerListener) this.provider.get(),
                        ServiceLocator2.defaultInstance);
            default:
                return new ListenerAdapter((TrackerListener) this.provider.get(),
                        ServiceLocator2.defaultInstance);
        }
    }
}
