package com.opera.ad.util;

import java.util.ArrayList;

/**
 * Hands every element of a collection to a Receiver, in order, on the calling thread. The
 * collection is copied first, so a receiver may remove elements from it.
 */
public final class Broadcaster {

  private Broadcaster() {
  }

  public static void forEach(Iterable<?> items, Receiver receiver) {
    if (items == null) {
      return;
    }
    ArrayList<Object> copy = new ArrayList<>();
    for (Object item : items) {
      copy.add(item);
    }
    for (Object item : copy) {
      receiver.accept(item);
    }
  }

  public static void dispatch(Iterable<?> items, Receiver receiver) {
    forEach(items, receiver);
  }
}
