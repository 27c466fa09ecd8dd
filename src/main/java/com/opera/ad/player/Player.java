/*
 * Contract for the video player that VastAdView drives: control methods, a state query, and
 * callbacks for ready, pause, stop, end and update.
 */
package com.opera.ad.player;

public interface Player {

    /**
     * The playable states are PREPARED, PLAYING, PAUSED and COMPLETED. PlayerSyncListener and
     * VastAdView.restore check isPlayable before calling play, so IDLE, PREPARING, STOPPED and
     * ERROR get no play call from them.
     */
    enum PlayerState {
        IDLE(false), PREPARING(false), PREPARED(true), PLAYING(true), PAUSED(true),
        COMPLETED(true), STOPPED(false), ERROR(false);

        private final boolean playable;

        PlayerState(final boolean playable) {
            this.playable = playable;
        }

        public final boolean isPlayable() {
            return playable;
        }
    }

    interface PlayerCallbacks {
        void onReady();

        void onPause();

        void onStop();

        void onEnd();

        void onUpdate();
    }

    void prepare();

    void play();

    void pause();

    void seekTo(final int i);

    int getPosition();

    PlayerState getState();

    void release();
}
