/*
 * Marks the video player ERROR on a MediaPlayer error and dispatches a PlayerEventAction with code
 * 8; SurfaceListener also calls it directly when setup fails.
 */
package com.opera.ad.player;

import android.media.MediaPlayer;

import com.opera.ad.util.Broadcaster;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final AndroidVideoPlayer player;

    public ErrorListener(final AndroidVideoPlayer playerListener) {
        player = playerListener;
    }

    @Override
    public boolean onError(final MediaPlayer mediaPlayer,
                            final int i,
                            final int i2) {
        player.state = Player.PlayerState.ERROR;
        Broadcaster.dispatch(player.listeners,
                new PlayerEventAction(8));

        // Returning true reports the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
