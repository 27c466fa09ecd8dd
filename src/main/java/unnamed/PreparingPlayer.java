package unnamed;

import android.os.Handler;

/** A player that prepares asynchronously: once prepared, its update task runs on the owner's handler. */
public final class PreparingPlayer {
    public static final class Owner {
        public final Handler handler;

        public Owner(Handler handler) {
            this.handler = handler;
        }
    }

    public final Owner owner;
    public final Runnable updateTask;
    public volatile boolean prepared;

    public PreparingPlayer(Owner owner, Runnable updateTask) {
        this.owner = owner;
        this.updateTask = updateTask;
    }
}
