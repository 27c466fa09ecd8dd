// Stand-in for appcompat's AppCompatSpinner: a spinner whose dropdown is its own popup.
package unnamed;

import android.content.Context;
import android.widget.Spinner;

public class SpinnerView extends Spinner {
    /** Stand-in for AppCompatSpinner.SpinnerPopup. */
    public interface SpinnerPopup extends ShowablePopup {
        void show(int textDirection, int textAlignment);
    }

    public SpinnerPopup popup;

    public SpinnerView(Context context) {
        super(context);
    }

    public ShowablePopup getInternalPopup() {
        return popup;
    }
}
