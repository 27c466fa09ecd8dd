/*
 * Holds one wm3 reference, fixed at construction in a final field.
 */
package unnamed;

public final class DelegateHolder {
    public final wm3 delegate;

    public DelegateHolder(wm3 d) {
        this.delegate = d;
    }
}
