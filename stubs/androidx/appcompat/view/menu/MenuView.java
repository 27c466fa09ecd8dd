// Stand-in for appcompat's MenuView: a view that shows a menu.
package androidx.appcompat.view.menu;

public interface MenuView {
}
