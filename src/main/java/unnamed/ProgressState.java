/*
 * Mutable holder of flags, a property map, a label and an expiry time, starting empty with
 * expiresAt set to -1.
 */
package unnamed;

import java.util.HashMap;

public final class ProgressState
{
  public int flags;
  public HashMap properties;
  public String label;
  public long expiresAt;
  
  public ProgressState()
  {
    flags = 0;
    properties = new HashMap();
    label = "";
    expiresAt = -1L;
  }
}
