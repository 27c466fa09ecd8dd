package unnamed;

import java.util.concurrent.Executor;

/** Where SDK callbacks run: kind 2 on the main thread, any other kind where they are called. */
public final class CallbackExecutor implements Executor {
    public final int kind;

    public CallbackExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        if (kind == 2) {
            MainThread2.post(command);
        } else {
            command.run();
        }
    }
}
