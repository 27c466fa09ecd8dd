package com.opera.ad.util;

/**
 * Takes a boolean outcome; DEFAULT ignores it.
 */
public interface Sink {

  Sink DEFAULT = value -> { };

  void accept(Boolean value);
}
