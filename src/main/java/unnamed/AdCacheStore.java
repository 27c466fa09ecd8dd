package unnamed;

/**
 * A runnable whose job is chosen by kind; target is what the job works on. Kind 28 posts the
 * event in target on the event bus (EventDispatcher.postSafely hands it to the main thread this
 * way); kind 29 starts the news bar refresh of a PushNotificationTask again.
 */
public final class AdCacheStore implements Runnable {
    public final int kind;
    public final Object target;

    public AdCacheStore(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 28:
                EventDispatcher.post(target);
                break;
            case 29: {
                // Retries a news bar refresh whose task found nothing to show.
                PushNotificationTask task = (PushNotificationTask) target;
                task.manager.scheduleRefresh(task.context);
                break;
            }
            default:
                throw new IllegalStateException("No job of kind " + kind);
        }
    }
}
