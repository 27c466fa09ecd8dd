// Stand-in for appcompat's ActionMenuPresenter under its renamed name a2: the presenter type that PopupCallback holds.
package unnamed;

public interface a2 {
}
