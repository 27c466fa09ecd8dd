/*
 * Returns ContextValues.create for the stored context on each getValue call and keeps no cached
 * result.
 */
package unnamed;

import android.content.Context;

public final class ContextSupplier2 implements ValueProvider {

  public final Context context;

  public ContextSupplier2(Context context) {
    this.context = context;
  }

  @Override
  public Object getValue() {
    return ContextValues.create(this.context);
  }
}
