package unnamed;

/** Something that sends its queued stats; flush() is true when nothing is left to send. */
public interface BatchUploader {
    boolean flush();
}
