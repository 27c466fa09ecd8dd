package unnamed;

/**
 * A session's settings: the input it starts from and the store it keeps its state in.
 */
public abstract class SessionConfigBase {
    public abstract SessionInput getRequest();

    public abstract SessionStore getStore();
}
