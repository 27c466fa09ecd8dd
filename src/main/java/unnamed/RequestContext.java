package unnamed;

/**
 * What a running request was started for: the owner's placement and origin.
 */
public final class RequestContext {
    public final String placement;
    public final String origin;

    public RequestContext(String placement, String origin) {
        this.placement = placement;
        this.origin = origin;
    }
}
