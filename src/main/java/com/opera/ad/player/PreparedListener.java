/*
 * Handles MediaPlayer's prepared event. It marks the player PREPARED, seeks to any saved position,
 * then runs the follow-up action that decides whether to play.
 */
package com.opera.ad.player;

import android.media.MediaPlayer;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {

    public final AndroidVideoPlayer player;
    public final AndroidVideoPlayer.Action action;

    public PreparedListener(final AndroidVideoPlayer playerListener,
                      final PlayerSyncListener afterAction) {
        player = playerListener;
        action = afterAction;
    }

    @Override
    public void onPrepared(final MediaPlayer preparedPlayer) {
        // PREPARED is set before the action runs, so the action's isPlayable check passes.
        this.player.state = Player.PlayerState.PREPARED;
        final MediaPlayer player = this.player.player;
        if (player != null) {
            final int savedPosition = this.player.savedPosition;
            // Zero means nothing was saved; a saved position is applied once and then cleared, so
            // a later prepare starts from the beginning.
            if (savedPosition > 0) {
                player.seekTo(savedPosition);
                this.player.savedPosition = 0;
            }
        }
        action.perform();
    }
}
