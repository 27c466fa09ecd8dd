/*
 * Abstract BinderBase subclass whose constructor passes null to its parent.
 */
package unnamed;

public abstract class AbstractOptionalLayout extends BinderBase
    implements OptionalLayoutContract {
  public static final int UNSET = 0;

  protected AbstractOptionalLayout() {
    super(null);
  }
}
