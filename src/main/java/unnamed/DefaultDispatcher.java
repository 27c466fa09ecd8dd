/*
 * Binds ProtoAdapter to AnalyticsEvent by handing the AnalyticsEvent default instance to the
 * superclass constructor.
 */
package unnamed;

public final class DefaultDispatcher
        extends ProtoAdapter {
    public DefaultDispatcher() {
        super(AnalyticsEvent.getDefaultInstance());
    }
}
