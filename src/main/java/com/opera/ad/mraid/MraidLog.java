package com.opera.ad.mraid;

/**
 * Log levels of the MRAID script (its mraid.LogLevelEnum); the view sets NONE at init.
 */
public final class MraidLog {

  public enum LogLevel {
    none
  }
}
