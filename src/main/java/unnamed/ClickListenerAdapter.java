/*
 * Adapts a Runnable to View.OnClickListener; each click runs action synchronously, without the
 * throttling ClickListenerWrapper adds.
 */
package unnamed;

import android.view.View;

/** Runs an action on click. */
public final class ClickListenerAdapter implements View.OnClickListener {
    public final Runnable action;

    public ClickListenerAdapter(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.run();
    }
}
