/*
 * Joins ComponentBase and ComponentContract in one abstract type, adding no members.
 */
package unnamed;

public abstract class AbstractComponent extends ComponentBase implements ComponentContract {
}
