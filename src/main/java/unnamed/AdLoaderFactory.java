/*
 * Builds an ad loader on a context-only adapter, which also sets mode to 1, or on an adapter for a
 * context and a size.
 */
package unnamed;

import android.content.Context;

public final class AdLoaderFactory extends AdLoaderBase {
  public static final AppUtils defaultConfig = new AppUtils();

  public AdLoaderFactory(Context context) {
    super(new ClassMonitor(context, 8));
    mode = 1;
  }

  public AdLoaderFactory(Context context, ViewBackgroundTintHelper adSize) {
    super(new ContextAdapter(context, adSize));
  }
}
