// Stand-in for appcompat's ForwardingListener: lets a drag from a view open and drive its popup.
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public abstract class ActionBase implements View.OnTouchListener {
    public final View src;

    public ActionBase(View src) {
        this.src = src;
    }

    public abstract ShowablePopup getPopup();

    /** Opens the popup; true when forwarding should start. */
    public boolean performClick() {
        return false;
    }

    /** Closes the popup if it shows; true when forwarding should stop. */
    public boolean expandOrCollapse() {
        ShowablePopup popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return performClick();
        }
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            return expandOrCollapse();
        }
        return false;
    }
}
