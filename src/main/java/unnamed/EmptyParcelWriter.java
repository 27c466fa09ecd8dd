/*
 * A concrete ParcelWriter that adds nothing to its base class.
 */
package unnamed;

public final class EmptyParcelWriter extends ParcelWriter {
}
