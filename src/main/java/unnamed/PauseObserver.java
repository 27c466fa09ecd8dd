package unnamed;

/** Told when the page holding an ad view pauses and resumes. */
public interface PauseObserver {
    void onPause();

    void onResume();
}
