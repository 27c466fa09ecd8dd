/*
 * Single-method interface that returns an untyped Object value on request.
 */
package unnamed;

public interface ValueProvider {
  Object getValue();
}
