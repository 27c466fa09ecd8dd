/*
 * Builder whose starting state comes from ConfigRegistry.defaults().
 */
package unnamed;

public final class DefaultConfig
  extends GeneratedMessageLite.Builder
{
  public DefaultConfig()
  {
    super(ConfigRegistry.defaults());
  }
}
