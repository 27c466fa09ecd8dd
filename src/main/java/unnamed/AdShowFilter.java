package unnamed;

/** Decides whether a loaded ad may be shown now. */
public interface AdShowFilter {
    boolean shouldShow(Ad2 ad);
}
