package unnamed;

import android.view.View;

/** A view whose web views follow its activity's pause and resume; paused is their current state. */
public final class TrackedView {
    public final View view;
    public boolean paused;

    public TrackedView(View view) {
        this.view = view;
    }
}
