package unnamed;

import android.view.View;
import android.webkit.WebView;

/** A job for one view: 23 pauses a web view, 24 resumes it. */
public final class ViewAction {
    public final int kind;

    public ViewAction(int kind) {
        this.kind = kind;
    }

    public void apply(View view) {
        switch (kind) {
            case 23:
                ((WebView) view).onPause();
                break;
            case 24:
                ((WebView) view).onResume();
                break;
            default:
                break;
        }
    }
}
