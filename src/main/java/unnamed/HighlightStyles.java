package unnamed;

/** The button highlight styles (ServiceFactory kind 3 builds one colour list each). */
public enum HighlightStyles {
    DEFAULT,
    LIGHT,
    ACCENT
}
