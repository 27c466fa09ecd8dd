package unnamed;

/** Told when the splash ad is skipped (a tap on the skip button or the end of the countdown). */
public interface SkipListener {
    void onSkipped();
}
