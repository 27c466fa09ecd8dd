/*
 * Wraps an Android MediaPlayer set to the music stream and relays its events to the listener
 * fields inherited from AbstractVideoPlayer. The constructor creates the player and one
 * PlayerListener, then registers that object for all seven MediaPlayer callbacks. Each callback
 * reads the matching field at call time and calls it when set, so callers change behaviour by
 * assigning fields rather than re-registering. Null fields make the events no-ops. release frees
 * the native player and clears all six fields.
 */
package com.opera.ad.video;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.lang.ref.WeakReference;

/**
 * Utility class that initializes and attaches needed listeners to {@link MediaPlayer} object
 * in order to show video ads.
 */

public class VideoPlayer extends AbstractVideoPlayer {

    public final MediaPlayer player;
    public final PlayerListener listener;

    public VideoPlayer() {
        synchronized (new Object()) {
            player = new MediaPlayer();
        }
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // The listener must exist before attachListeners runs, since that method registers it on
        // the player.
        listener = new PlayerListener(this);
        attachListeners();
    }

    /**
     * Both gains go straight to MediaPlayer; VideoView clamps the value to 0..1 before calling.
     */
    public final void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    /**
     * start() needs a prepared player; VideoView calls it from the prepared callback or when
     * resuming states 4 and 6.
     */
    public final void play() {
        player.start();
    }

    /**
     * Returns 0 rather than throwing when the player's state does not allow getDuration.
     */
    public final int getDuration() {
        try {
            return player.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * Registers the same PlayerListener for every event type; calling it again repeats the
     * registration with the same object.
     */
    public final void attachListeners() {
        player.setOnPreparedListener(listener);
        player.setOnBufferingUpdateListener(listener);
        player.setOnCompletionListener(listener);
        player.setOnSeekCompleteListener(listener);
        player.setOnVideoSizeChangedListener(listener);
        player.setOnErrorListener(listener);
        player.setOnInfoListener(listener);
    }

    /**
     * Frees the native MediaPlayer and nulls all six listener fields, so any event still delivered
     * finds nothing to call.
     */
    public final void release() {
        player.release();

        onPreparedListener = null;
        onBufferingListener = null;
        onCompletionListener = null;
        onSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;

        attachListeners();
    }

    /**
     * One adapter for all MediaPlayer events. Each method returns early when the weak owner is
     * gone, then forwards to the enclosing player's field. Buffering percent and video dimensions
     * are not passed on.
     */
    public class PlayerListener implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener,
            MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnSeekCompleteListener,
            MediaPlayer.OnVideoSizeChangedListener,
            MediaPlayer.OnErrorListener,
            MediaPlayer.OnInfoListener {
        public final WeakReference owner;

        public PlayerListener(VideoPlayer parentView) {
            this.owner = new WeakReference(parentView);
        }

        @Override
        public final void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
            VideoPlayer target = (VideoPlayer) this.owner.get();
            if (target == null) {
                return;
            }
            // The buffered percent i is dropped; the DismissListener only learns that an update
            // arrived.
            DismissListener bufferingListener = VideoPlayer.this.onBufferingListener;
            if (bufferingListener != null) {
                bufferingListener.onDismiss();
            }
        }

        @Override
        public final void onCompletion(MediaPlayer mediaPlayer) {
            VideoPlayer target = (VideoPlayer) this.owner.get();
            if (target == null) {
                return;
            }
            CloseListener completionListener = VideoPlayer.this.onCompletionListener;
            if (completionListener != null) {
                completionListener.onClose();
            }
        }

        @Override
        public final boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
            VideoPlayer target = (VideoPlayer) this.owner.get();
            // Stays false when no error listener is set. Under MediaPlayer's contract a false
            // result also makes the player invoke onCompletion.
            boolean handled = false;
            if (target != null) {
                boolean notified = false;
                ScrollListener errorListener = VideoPlayer.this.onErrorListener;
                if (errorListener != null) {
                    notified = true;
                    errorListener.onScroll(i, i1);
                }

                if (notified) {
                    handled = true;
                }
            }

            return handled;
        }

        @Override
        public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
            // what and extra become the two onResize arguments; the result is true only when a
            // listener ran.
            VideoPlayer target = (VideoPlayer) this.owner.get();
            boolean handled = false;
            if (target != null) {
                boolean notified = false;
                ResizeListener resizeListener = VideoPlayer.this.onInfoListener;
                if (resizeListener != null) {
                    notified = true;
                    resizeListener.onResize(i, i1);
                }

                if (notified) {
                    handled = true;
                }
            }

            return handled;
        }

        @Override
        public final void onPrepared(MediaPlayer mediaPlayer) {
            VideoPlayer target = (VideoPlayer) this.owner.get();
            if (target == null) {
                return;
            }

            // Passes the enclosing VideoPlayer, not the raw MediaPlayer, so the listener can call
            // play().
            ContentListener contentListener = VideoPlayer.this.onPreparedListener;
            if (contentListener != null) {
                contentListener.onContent(VideoPlayer.this);
            }
        }

        @Override
        public final void onSeekComplete(MediaPlayer mediaPlayer) {
            VideoPlayer target = (VideoPlayer) this.owner.get();
            if (target == null) {
                return;
            }
            // Seek completion is not forwarded to any listener.
        }

        @Override
        public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
            VideoPlayer target = (VideoPlayer) this.owner.get();
            if (target == null) {
                return;
            }
            // Width and height are dropped; onShow takes no arguments.
            ShowListener sizeChangedListener = VideoPlayer.this.onSizeChangedListener;
            if (sizeChangedListener != null) {
                sizeChangedListener.onShow();
            }
        }
    }
}
