/*
 * Adapts PushPopupActivity to View.OnClickListener so popup views can take this listener.
 */
package unnamed;

import android.view.View;

import com.opera.app.notification.PushPopupActivity;

/** Forwards the popup's button clicks to the activity. */
public final class PopupClickListener implements View.OnClickListener {
    public final PushPopupActivity activity;

    public PopupClickListener(PushPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed through unchanged, so the activity alone decides what it
        // does.
        activity.onClick(view);
    }
}
