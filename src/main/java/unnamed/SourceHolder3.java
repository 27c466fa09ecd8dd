/*
 * Holds a FirebaseInitHelper in a final field that is set once at construction.
 */
package unnamed;

public final class SourceHolder3 {
    public final FirebaseInitHelper initHelper;

    public SourceHolder3(FirebaseInitHelper initHelper) {
        this.initHelper = initHelper;
    }
}
