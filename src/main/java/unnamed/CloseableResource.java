/*
 * Declares no members beyond those of Closeable.
 */
package unnamed;

import java.io.Closeable;

public interface CloseableResource extends Closeable {
}
