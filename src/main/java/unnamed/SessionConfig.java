/*
 * Holds a session request and store, exposed through SessionConfigBase's getters; getRequest
 * returns the stored request as a SessionInput.
 */
package unnamed;

public final class SessionConfig extends SessionConfigBase {
    public final SessionRequest request;
    public final SessionStore store;

    public SessionConfig(SessionRequest request, SessionStore store) {
        this.request = request;
        this.store = store;
    }

    @Override
    public final SessionInput getRequest() {
        return this.request;
    }

    @Override
    public final SessionStore getStore() {
        return this.store;
    }
}
