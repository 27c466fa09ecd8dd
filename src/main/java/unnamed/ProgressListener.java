package unnamed;

/**
 * Listens to a progress bar; ProgressBar takes one but does not call it.
 */
public interface ProgressListener {
}
