package unnamed;

/** When an EventTracker writes its events back: DEFAULT on every commit. */
public enum FlushPolicy {
    DEFAULT
}
