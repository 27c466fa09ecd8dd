// Stand-in for the OM SDK MediaEvents: keeps the last reported media state, measures nothing.
package com.iab.omid.library.opera.adsession.media;

import com.iab.omid.library.opera.adsession.AdSession;

/**
 * Nothing is checked here; the OM SDK throws IllegalArgumentException for a start duration not
 * above zero or a volume outside 0 to 1.
 */
public class MediaEvents {
  public final AdSession session;
  public String lastEvent;
  public float duration;
  public float volume;
  public PlayerState playerState;

  private MediaEvents(AdSession session) {
    this.session = session;
  }

  public static MediaEvents createMediaEvents(AdSession session) {
    return new MediaEvents(session);
  }

  public void start(float duration, float volume) {
    this.duration = duration;
    this.volume = volume;
    lastEvent = "start";
  }

  public void firstQuartile() {
    lastEvent = "firstQuartile";
  }

  public void midpoint() {
    lastEvent = "midpoint";
  }

  public void thirdQuartile() {
    lastEvent = "thirdQuartile";
  }

  public void complete() {
    lastEvent = "complete";
  }

  public void pause() {
    lastEvent = "pause";
  }

  public void resume() {
    lastEvent = "resume";
  }

  public void skipped() {
    lastEvent = "skipped";
  }

  public void volumeChange(float volume) {
    this.volume = volume;
    lastEvent = "volumeChange";
  }

  public void playerStateChange(PlayerState state) {
    playerState = state;
    lastEvent = "playerStateChange";
  }

  public void adUserInteraction(InteractionType type) {
    lastEvent = "adUserInteraction";
  }
}
