/*
 * Holds an Android context and two Store instances in public final fields that the constructor
 * sets once.
 */
package unnamed;

import android.content.Context;

public final class CacheDependencies
{
  public final Context context;
  public final Store primaryStore;
  public final Store secondaryStore;
  
  public CacheDependencies(Context context, Store primaryStore, Store secondaryStore)
  {
    this.context = context;
    this.primaryStore = primaryStore;
    this.secondaryStore = secondaryStore;
  }
}
