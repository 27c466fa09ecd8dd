/*
 * Adds no members to SourceBase.
 */
package unnamed;

public interface ConfigurableSource extends SourceBase {
}
