/*
 * Marks the video player COMPLETED when MediaPlayer reaches the end, then dispatches a
 * PlayerEventAction with code 9 to the player's listeners.
 */
package com.opera.ad.player;

import android.media.MediaPlayer;

import com.opera.ad.util.Broadcaster;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final AndroidVideoPlayer player;

    public CompletionListener(final AndroidVideoPlayer playerListener) {
        player = playerListener;
    }

    @Override
    public void onCompletion(final MediaPlayer mediaPlayer) {
        // The state is set before the dispatch, so listeners that query the player already see
        // COMPLETED.
        player.state = Player.PlayerState.COMPLETED;
        Broadcaster.dispatch(player.listeners, new PlayerEventAction(9));
    }
}
