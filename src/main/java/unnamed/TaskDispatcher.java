package unnamed;

/**
 * The app's callback of many kinds: each caller builds one for the job it names. The content
 * container of the article page only keeps one as its listener; the kinds and their methods come
 * with the files that build them.
 */
public class TaskDispatcher implements SkipListener, ObjectConsumer {
    public final int kind;
    public final Object target;

    public TaskDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 28: a push popup fetch finished; its result goes to the ScheduledRetry (target). */
    @Override
    public void accept(Object value) {
        if (kind == 28) {
            ((ScheduledRetry) target).onResult(value);
        }
    }

    /** Kind 22: the splash ad was skipped; its page (target) is removed. */
    @Override
    public void onSkipped() {
        if (kind == 22) {
            BaseFragment page = (BaseFragment) target;
            if (page.manager != null && page.isAdded()) {
                new FragmentOps(page.manager).remove(page).commit(true);
            }
        }
    }
}
