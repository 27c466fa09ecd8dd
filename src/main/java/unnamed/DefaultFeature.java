/*
 * Final FeatureBase subclass that declares no members of its own, so all of its behaviour comes
 * from FeatureBase.
 */
package unnamed;

public final class DefaultFeature extends FeatureBase {
}
