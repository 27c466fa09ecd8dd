package unnamed;

/** A config keyed by its ad config key. */
public class BaseConfig {
    public final String key;

    public BaseConfig(String key) {
        this.key = key;
    }
}
