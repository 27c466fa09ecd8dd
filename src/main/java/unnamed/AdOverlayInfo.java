/*
 * Value holder for a view placed over an ad. It keeps a reference to the view, the canonical name
 * of its class, a visibility fixed at NOT_VISIBLE and a fixed description.
 */
package unnamed;

import android.view.View;

public final class AdOverlayInfo {

    public final ViewReference visibilityObserver;
    public final String viewClassName;
    public final OverlayVisibility visibility;
    public final String description;

    public AdOverlayInfo(View view) {
        OverlayVisibility visibility = OverlayVisibility.NOT_VISIBLE;
        this.visibilityObserver = new ViewReference(view);
        this.viewClassName = view.getClass().getCanonicalName();
        this.visibility = visibility;
        this.description = "Ad overlay";
    }
}
