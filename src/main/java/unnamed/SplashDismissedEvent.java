package unnamed;

/** The news page is ready (or the splash must go): hides the splash, animated or not. */
public final class SplashDismissedEvent {
    public final boolean animated;

    public SplashDismissedEvent(boolean animated) {
        this.animated = animated;
    }
}
