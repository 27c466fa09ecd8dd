package unnamed;

/**
 * Registers each bound ad view with the page's resume state, so it hears pause and resume, and
 * removes it when unbound.
 */
public final class ResumeAwareBinder {
    public final ResumeState state;

    public ResumeAwareBinder(ResumeState state) {
        this.state = state;
    }

    public void bind(PauseObserver observer) {
        state.observers.add(observer);
        if (state.resumed) {
            observer.onResume();
        }
    }

    public void unbind(PauseObserver observer) {
        state.observers.remove(observer);
    }
}
