package unnamed;

/**
 * What a request loads. release frees a result that nobody takes; getSource names where it came
 * from (null or empty when unknown).
 */
public interface LoadResult {
    void release();

    String getSource();
}
