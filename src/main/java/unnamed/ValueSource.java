package unnamed;

/** Computes a value on demand (TaskRunnable 4 hands it to a ResultSink). */
public interface ValueSource {
    Object compute() throws Exception;
}
