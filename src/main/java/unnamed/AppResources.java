package unnamed;

import android.content.res.Resources;

/** The application's resources, one instance built over the base ones. */
public final class AppResources extends Resources {
    public final Resources base;

    @SuppressWarnings("deprecation")
    public AppResources(Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        this.base = base;
    }
}
