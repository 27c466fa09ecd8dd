package unnamed;

import com.opera.app.newslite.R;

/**
 * The attribute sets of the app's custom views.
 */
public final class Styleable {
    /** ProgressBar: 0 the track colour, 1 the fill colour. */
    public static final int[] PROGRESS_BAR = R.styleable.ProgressBar;

    private Styleable() {
    }
}
