package unnamed;

import java.util.HashSet;
import java.util.Set;

/** Holds the ad config loader and the observers told when the config changes. */
public final class ConfigStore {
    public final Object provider = new ConfigLoader(this);
    public final Set<ConfigObserver> listeners = new HashSet<>();
}
