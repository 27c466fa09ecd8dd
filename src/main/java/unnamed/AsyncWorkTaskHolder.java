package unnamed;

/** The type of FeedbackTracker's unused placeholder field. */
public interface AsyncWorkTaskHolder {
}
