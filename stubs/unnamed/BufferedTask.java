// Stand-in for a buffered worker: its state (1 = waiting for data) and the queue that runs it.
package unnamed;

public final class BufferedTask {
    /** Runs a task submitted to it. */
    public interface Queue {
        void submit(BufferedTask task);
    }

    public int state;
    public final Queue dispatcher;

    public BufferedTask(Queue dispatcher) {
        this.dispatcher = dispatcher;
    }
}
