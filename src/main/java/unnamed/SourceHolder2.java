/*
 * Holds one ConfigSource reference that cannot be reassigned.
 */
package unnamed;

public final class SourceHolder2 {
    public final ConfigSource source;

    public SourceHolder2(ConfigSource source) {
        this.source = source;
    }
}
