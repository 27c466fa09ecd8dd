/*
 * Forwards one player event to each Player.PlayerCallbacks; the kind is chosen at construction.
 */
package com.opera.ad.player;

import com.opera.ad.util.Receiver;

/**
 * Tells each Player.PlayerCallbacks of a player event: 7 paused, 8 failed (stopped), 9 ended.
 */
public final class PlayerEventAction implements Receiver {
  public final int kind;

  public PlayerEventAction(int kind) {
    this.kind = kind;
  }

  @Override
  public void accept(Object value) {
    Player.PlayerCallbacks callbacks = (Player.PlayerCallbacks) value;
    switch (kind) {
      case 7:
        callbacks.onPause();
        break;
      case 8:
        callbacks.onStop();
        break;
      // Any kind other than 7 or 8, not just 9, reports the end.
      default:
        callbacks.onEnd();
        break;
    }
  }
}
