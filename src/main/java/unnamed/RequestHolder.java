/*
 * Mutable per-request record for an image load, keyed by a final id; every other field is public,
 * stays at its Java default until set from outside, and resumed starts false.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class RequestHolder {
    public final int id;
    public boolean cancelled;
    public RequestTarget target;
    public boolean fadeIn;
    public boolean resumed;
    public LoadedFrom loadedFrom;
    public Bundle extras;
    public View primaryView;
    public PlaceholderSource placeholder;
    public ErrorDrawable errorPlaceholder;
    public int width;
    public int height;
    public boolean hasSize;
    public boolean noFade;
    public int scaleType;
    public View secondaryView;

    public RequestHolder(int id) {
        super();
        this.id = id;
        this.resumed = false;
    }
}
