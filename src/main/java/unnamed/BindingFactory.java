/*
 * Implements BindingSource with a constructor that ignores both arguments and stores nothing.
 */
package unnamed;

public final class BindingFactory implements BindingSource {
    public BindingFactory(ServiceLocator locator, Dependencies deps) {
    }
}
