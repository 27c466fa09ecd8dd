// Stand-in for androidx.core's ActionProvider: the provider of a menu item's action view.
package unnamed;

public class ItemActionProvider {
}
