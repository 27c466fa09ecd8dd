package unnamed;

import android.view.View;

/** An ad view with an extra click listener besides its own. */
public interface ClickableAdView {
    void setExtraClickListener(View.OnClickListener listener);
}
