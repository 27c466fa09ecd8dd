// Stand-in for androidx.work's DirectExecutor: runs each task at once on the calling thread.
package unnamed;

import java.util.concurrent.Executor;

public final class ImmediateExecutor implements Executor {
    public final int kind;

    public ImmediateExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
