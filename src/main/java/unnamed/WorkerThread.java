/*
 * Runs one of three behaviours, chosen by the constructor. Mode 0 is a GmsDynamite thread that
 * drops to the lowest priority and waits until interrupted. Mode 1 runs its runnable at background
 * priority. Mode 2 is a daemon watchdog that fires expired timeouts.
 */
package unnamed;

public final class WorkerThread extends Thread {
    public final int mode;
    
    public WorkerThread(ThreadGroup threadGroup) {
        super(threadGroup, "GmsDynamite");
        this.mode = 0;
    }
    
    @Override
    public final void run() {
        switch (this.mode) {
            default:
                // Watchdog: waits for the next expired timeout and fires it.
                TimeoutNode node;
                // Waits for the next expired node while holding the TimeoutNode.class lock;
                // getting the head itself back clears head and ends the thread.
                while (true) {
                    try {
                        synchronized (TimeoutNode.class) {
                            TimeoutNode currentHead = TimeoutNode.head;
                            node = TimeoutQueue.awaitTimeout();
                            if (node == TimeoutNode.head) {
                                TimeoutNode.head = null;
                                return;
                            }
                        }
                        // Fires outside the lock, so timedOut runs without holding
                        // TimeoutNode.class; interrupts are ignored and the loop keeps going.
                        if (node != null) {
                            node.timedOut();
                        }
                    } catch (InterruptedException e) {
                    }
                }
                
            case 1:
                // 10 is Process.THREAD_PRIORITY_BACKGROUND.
                android.os.Process.setThreadPriority(10);
                super.run();
                break;
            case 0:
                // 19 is Process.THREAD_PRIORITY_LOWEST; the wait loop absorbs spurious wakeups, so
                // only an interrupt ends the thread.
                android.os.Process.setThreadPriority(19);
                synchronized (this) {
                    try {
                        while (true) {
                            this.wait();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
        }
    }
    
    public WorkerThread(Runnable runnable) {
        super(runnable);
        this.mode = 1;
    }
    
    public WorkerThread() {
        super("Okio Watchdog");
        this.setDaemon(true);
        this.mode = 2;
    }
}
