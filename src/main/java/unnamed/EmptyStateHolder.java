package unnamed;

/** Whether a list is empty; the listener hears only when that flips. */
public final class EmptyStateHolder {
    public interface Listener {
        void onFilled();

        void onEmptied();
    }

    public boolean empty = true;
    public final Listener emptyListener;

    public EmptyStateHolder(Listener emptyListener) {
        this.emptyListener = emptyListener;
    }
}
