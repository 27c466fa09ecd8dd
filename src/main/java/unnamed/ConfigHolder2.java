/*
 * Mutable holder for one ConfigSnapshot, which callers set and read directly.
 */
package unnamed;

public final class ConfigHolder2 {
    public ConfigSnapshot config;
}
