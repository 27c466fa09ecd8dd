/*
 * Wraps an Android MediaPlayer and a Surface behind the Player interface and tracks a PlayerState
 * that gates the playback calls. Seeking, position queries, play and pause reach the MediaPlayer
 * only when one exists and the state reports playable. prepare and release only switch the volume
 * between full and zero and flip the muted flag. release2 is the method that frees the MediaPlayer
 * and the Surface and returns the state to IDLE. Callbacks registered with addListener are
 * notified through Broadcaster when a pause takes effect.
 */
package com.opera.ad.player;

import android.media.MediaPlayer;
import android.view.Surface;

import com.opera.ad.util.Broadcaster;

import java.net.URI;
import java.util.ArrayList;

/**
 * Plays video through Android's MediaPlayer.
 */

class AndroidVideoPlayer implements Player {

    public final URI uri;
    public Surface surface;
    public MediaPlayer player;
    public final PreparedListener controller;
    public Player.PlayerState state = Player.PlayerState.IDLE;
    public final ArrayList<Player.PlayerCallbacks> listeners = new ArrayList<>(1);
    public int position;
    public int savedPosition;
    public MediaPlayer.OnInfoListener infoListener;
    public boolean muted;
    // 0 until the first MediaPlayer records its session; later players reuse it.
    public int audioSessionId;
    public final CompletionListener playerListener = new CompletionListener(this);
    public final ErrorListener surfaceListener = new ErrorListener(this);


    /**
     * Starts muted at position zero; the PreparedListener receives both this player and the sync
     * listener passed in.
     */
    public AndroidVideoPlayer(URI uri, PlayerSyncListener listener) {
        this.uri = uri;
        position = 0;
        muted = true;
        controller = new PreparedListener(this, listener);
    }


    @Override
    public final void prepare() {
        // Without a MediaPlayer there is nothing to unmute, so the muted flag is also left
        // untouched.
        if (null == player) {
            return;
        }
        player.setVolume(1, 1);
        muted = false;
    }

    @Override
    public final void seekTo(int position) {
        // The parameter is reset to 0 after a real seek, so savedPosition ends up 0 in that case.
        // When no playable player exists, savedPosition keeps the requested value instead; for
        // example, seekTo(5000) while IDLE stores 5000.
        if (null != player && state.isPlayable()) {
            player.seekTo(position);
            position = 0;
        }
        this.savedPosition = position;
    }

    public final void addListener(Player.PlayerCallbacks callback) {
        listeners.add(callback);
    }

    @Override
    public final int getPosition() {
        // Reports 0 rather than querying a MediaPlayer that is absent or not yet in a playable
        // state.
        int position = 0;
        if (null != player && state.isPlayable()) {
            position = player.getCurrentPosition();
        }
        return position;
    }

    @Override
    public final void play() {
        if (null != player && state.isPlayable()) {
            player.start();
            state = PlayerState.PLAYING;
        }
    }

    @Override
    public final void pause() {
        // Requires the player to be actually playing, so a second pause neither dispatches a
        // second event nor changes the state.
        if (state.isPlayable() && null != player && player.isPlaying()) {
            player.pause();
            Broadcaster.dispatch(listeners, new PlayerEventAction(7));
            state = PlayerState.PAUSED;
        }
    }

    /**
     * Resets and then releases the MediaPlayer, and nulls it so every later guarded call becomes a
     * no-op. The Surface is released independently, even when no player exists.
     */
    public final void release2() {
        if (null != player) {
            player.reset();
            player.release();
            player = null;
            state = Player.PlayerState.IDLE;
        }
        if (null != surface) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public final Player.PlayerState getState() {
        return state;
    }

    @Override
    public final void release() {
        // Only silences output; the MediaPlayer stays allocated until release2 frees it.
        if (null == player) {
            return;
        }
        player.setVolume(0, 0);
        muted = true;
    }


    public interface Action {
        void perform();
    }

}
