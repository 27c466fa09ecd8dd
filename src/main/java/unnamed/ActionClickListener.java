/*
 * Adapts a ContainerAction to a view click listener: each click runs the action and ignores the
 * clicked view.
 */
package unnamed;

import android.view.View;

/** Runs a container action on click. */
public final class ActionClickListener implements View.OnClickListener {
    public final ContainerAction action;

    public ActionClickListener(ContainerAction action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.run();
    }
}
