/*
 * Declares one method, release, that takes nothing and returns nothing.
 */
package unnamed;

public interface Releasable2 {
    void release();
}
