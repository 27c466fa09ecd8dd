/*
 * Runs one of three actions on a target, chosen by an integer code fixed at construction.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final int action;
    public final Target target;

    public DispatchRunnable(Target target, int action) {
        this.action = action;
        this.target = target;
    }
    @Override
    public void run() {
        // Code 0 starts the target, and code 1 notifies its listener unless the target is
        // finished. Any other code marks the target stopped.
        switch (action) {
            case 0:
                target.start();
                break;
            case 1:
                if (!target.finished) {
                    Listener listener = target.listener;
                    listener.notifyTarget(target);
                    break;
                }
                break;
            default:
                target.stopped = true;
                break;
        }
    }
}
