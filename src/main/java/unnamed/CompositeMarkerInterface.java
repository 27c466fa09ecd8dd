/*
 * Declares no members; implementers simply become LifecycleHost types.
 */
package unnamed;

public interface CompositeMarkerInterface extends LifecycleHost {
}
