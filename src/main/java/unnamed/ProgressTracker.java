/*
 * Interface for something whose float progress can be read and set, and which reports a long
 * duration.
 */
package unnamed;

public interface ProgressTracker {
    float getProgress();

    long getDuration();

    void setProgress(float progress);
}
