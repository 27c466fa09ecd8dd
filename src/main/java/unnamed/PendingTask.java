package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Runnables waiting for the common ad parameters; run once they are ready. */
public final class PendingTask implements Runnable {
    public final List<Runnable> waiting = new ArrayList<>();

    @Override
    public final void run() {
        List<Runnable> tasks = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
