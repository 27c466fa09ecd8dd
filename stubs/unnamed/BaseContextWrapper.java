// Stand-in for appcompat's ContextThemeWrapper: a ContextWrapper around a base context.
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public class BaseContextWrapper extends ContextWrapper {
  public BaseContextWrapper(Context base) {
    super(base);
  }
}
