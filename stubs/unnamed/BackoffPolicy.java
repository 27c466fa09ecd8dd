// Stand-in for androidx.work BackoffPolicy: how the retry delay grows.
package unnamed;

public enum BackoffPolicy {
    EXPONENTIAL,
    LINEAR
}
