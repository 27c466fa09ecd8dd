/*
 * Subclass of ResultPolicy whose constructors all pass 17 to the parent. When mode is 1, both
 * exclusion lookups return an empty set instead of asking the parent. Only the no-argument
 * constructor sets mode 1, and it uses AppUtils.referrerInstance with null options.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptyResultPolicy
  extends ResultPolicy
{
  // 1 for the no-argument constructor, where both lookups return an empty set
  public final int mode;

  public EmptyResultPolicy()
  {
    super(AppUtils.referrerInstance, 17, null);
    mode = 1;
  }
  
  /**
   * Mode 0 makes both lookups return whatever the parent computes.
   */
  public EmptyResultPolicy(TypeRegistry registry, Options options)
  {
    super(registry, 17, options);
    mode = 0;
  }
  
  public EmptyResultPolicy(PlatformCallbacks callbacks)
  {
    super(callbacks, 17, null);
    mode = 0;
  }
  
  @Override
  public final Set getExcludedTypes(FieldFilter filter)
  {
    switch (mode) {
      case 1:
        return Collections.emptySet();
      default:
        return super.getExcludedTypes(filter);
    }
  }
  
  @Override
  public final Set getExcludedMembers(FieldFilter filter)
  {
    switch (mode) {
      case 1:
        return Collections.emptySet();
      default:
        return super.getExcludedMembers(filter);
    }
  }
}
