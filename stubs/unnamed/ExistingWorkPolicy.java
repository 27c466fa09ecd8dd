// Stand-in for androidx.work ExistingWorkPolicy: what enqueueing under a taken unique name does.
package unnamed;

public enum ExistingWorkPolicy {
    REPLACE,
    KEEP
}
