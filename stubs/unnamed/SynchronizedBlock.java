// Stand-in for firebase datatransport's SynchronizationGuard.CriticalSection: work run under the store's guard.
package unnamed;

public interface SynchronizedBlock {
    Object run();
}
