/*
 * Names the four styles a toolbar can be given.
 */
package unnamed;

public enum ToolbarStyle {
  Normal,
  Iconed,
  Navigation,
  NavigationWithStartIcon
}
