package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** Whether a page is resumed, and the observers of its pause and resume. */
public final class ResumeState {
    public final int kind;
    public boolean resumed;
    public final Set<PauseObserver> observers = new LinkedHashSet<>();

    public ResumeState(int kind) {
        this.kind = kind;
    }
}
