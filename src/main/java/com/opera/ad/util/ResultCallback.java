package com.opera.ad.util;

/**
 * The consumer of one AdRequestHandler.LoadResult. NO_OP drops it; NO_PICK, passed to a load,
 * tells FetchCallback to cache the fetched ads without picking one.
 */
public interface ResultCallback extends ResultListener {

  ResultCallback NO_OP = result -> { };
  ResultCallback NO_PICK = result -> { };

  default void deliver(Object result) {
    accept(result);
  }
}
