package unnamed;

import java.util.HashMap;

/** The parameters every ad request carries, and the task run once they are first filled. */
public final class CommonParams {
    public static final HashMap<Object, Object> values = new HashMap<>();
    public static final OnceRunner readyTask = new OnceRunner(new PendingTask());

    private CommonParams() {
    }
}
