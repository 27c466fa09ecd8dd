package unnamed;

import android.graphics.Color;

import com.opera.app.newslite.R;

/** One requester's dim: the shade's own alpha, faded out over duration ms when it leaves. */
public final class DimEntry {
    public static final int FADE_OUT_MS = 200;

    public final DimRequester requester;
    public final int alpha;
    public final int duration;

    public DimEntry(DimRequester requester) {
        this.requester = requester;
        this.alpha = Color.alpha(ColorUtils.resolve(AppServices.appContext, R.color.menu_bg_shade));
        this.duration = FADE_OUT_MS;
    }
}
