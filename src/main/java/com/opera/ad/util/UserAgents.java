package com.opera.ad.util;

/**
 * The SDK-wide user agent cache.
 */
public final class UserAgents {
  public static final UserAgentCache cache = new UserAgentCache();

  private UserAgents() {
  }
}
