package unnamed;

public final class DefaultConfig
  extends os4
{
  /**
   * Builds on whatever ConfigRegistry.defaults() returns.
   */
  public DefaultConfig()
  {
    super(ConfigRegistry.defaults());
  }
}
