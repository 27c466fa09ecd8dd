// Stand-in for Play services ads' flags: the search ads endpoint (host and path, a placeholder).
package unnamed;

import java.util.function.Supplier;

public final class AdFlags {
    private AdFlags() {
    }

    public static final Supplier<String> searchEndpoint = () -> "ads.example/search";
}
