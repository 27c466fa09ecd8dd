/*
 * Handles one refresh tick for a banner controller while holding the controller's lock. It first
 * checks whether the banner container's parent view is on screen. If it is, it applies a size and
 * requests a new ad; if not, it reschedules the tick after one refresh interval.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewParent;

import java.util.Collections;

public final class AdRefreshCallback implements ConfigProvider {
    public static final AdRefreshCallback INSTANCE = new AdRefreshCallback();

    @Override
    public final void accept(Object obj) {
        BannerController controller = (BannerController) obj;
        synchronized (controller) {
            ViewParent parent = controller.banner.container.getParent();
            boolean visible;
            // A container whose parent is not a View counts as not visible, so no ad is requested
            // and the tick is only rescheduled.
            if (!(parent instanceof View)) {
                visible = false;
            } else {
                View view = (View) parent;
                Context context = view.getContext();
                Context applicationContext = context.getApplicationContext();
                PowerManager powerManager = applicationContext != null
                        ? (PowerManager) applicationContext.getSystemService("power") : null;
                Object systemService = context.getSystemService("keyguard");
                visible = ViewVisibilityChecker.isVisible(view, powerManager,
                        systemService instanceof KeyguardManager ? (KeyguardManager) systemService : null);
            }
            if (visible) {
                SizeSpec sizeSpec;
                // The configured adSize is the default; a one-element size list built from
                // w.current() is used only when both are non-null and useSizeList is set.
                if (controller.w == null || controller.w.current() == null || !controller.config.useSizeList) {
                    sizeSpec = controller.config.adSize;
                } else {
                    sizeSpec = SizeSpecs.fromList(controller.context, Collections.singletonList(controller.w.current()));
                }
                controller.applySize(sizeSpec);
                try {
                    // keeps the RemoteException handler valid for the compiler
                    if (false) {
                        throw (RemoteException) null;
                    }
                    controller.requestAd(controller.config.adRequest);
                } catch (RemoteException e) {
                    AdLog.error("Failed to refresh the banner ad.");
                }
            } else {
                BannerView banner = controller.banner;
                // No request is made here; the scheduler is armed for one more interval so
                // visibility is checked again then.
                banner.refreshScheduler.schedule(banner.refreshPolicy.intervalMs());
            }
        }
    }
}
