package unnamed;

import android.view.View;

/** Click actions of the splash ad page; kind 1 skips the ad. */
public final class SkipClickAction implements View.OnClickListener {
    public final int kind;
    public final SkipButtonController controller;

    public SkipClickAction(int kind, SkipButtonController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            controller.skip();
        }
    }
}
