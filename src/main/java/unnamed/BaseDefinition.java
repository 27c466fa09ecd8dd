/*
 * Final Definition subclass that adds no fields or behavior of its own.
 */
package unnamed;

public final class BaseDefinition extends Definition {
   public BaseDefinition()
   {
   }
}
