/*
 * Interface with a single no-argument method, onComplete, for implementers to provide.
 */
package unnamed;

public interface Callback {
    void onComplete();
}
