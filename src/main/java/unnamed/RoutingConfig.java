package unnamed;

import java.util.List;

/**
 * The ad configs a feed slot routes its requests to, besides its own ad list.
 */
public final class RoutingConfig {
    public final List<AdConfig> routes;

    public RoutingConfig(List<AdConfig> routes) {
        this.routes = routes;
    }
}
