package unnamed;

/** The text zoom setting changed. */
public final class TextZoomChangedEvent {
}
