/*
 * Plays a video ad from url on a TextureView inside contentLayout, with mute, pause and
 * full-screen buttons laid over it. attachViews builds the views. When the TextureView supplies
 * its first surface, prepareMedia assigns the view's listeners to the VideoPlayer and starts an
 * async prepare. The prepared callback starts playback, tracks VIDEO_START and starts a
 * once-a-second progress timer. playbackState, an integer code, decides what pause, togglePlayback
 * and the info listener do. Completion and errors stop the timer, abandon audio focus and report
 * through VideoViewCallback. The milestone flags are shared with ProgressRunnable.
 */
package com.opera.ad.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.opera.ad.TrackingEvent;
import com.opera.ad.listener.AdCallbacks;
import com.opera.ad.util.AdUtils;
import com.opera.ad.util.IconType;
import com.opera.ad.util.ViewUtils;
import com.opera.ad.view.VideoAdView;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AnimatorBase;
import unnamed.ControlClickListener;
import unnamed.DispatchingCallback;
import unnamed.FullScreenHost;
import unnamed.HostCallback;

/**
 * View that plays a video ad through a {@link VideoPlayer} and shows its controls.
 */
public class VideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * attachViews builds the views only while playbackState equals this value.
     */
    public static final int STATE_IDLE = 0;
    public final Context context;
    public String url;
    /**
     * Fetched lazily in attachViews; every focus call checks it for null first.
     */
    public AudioManager audioManager;
    public TextureView textureView;
    public final FrameLayout contentLayout;
    /**
     * Created from surfaceTexture on the first prepareMedia and reused on every replay.
     */
    public Surface surface;
    public VideoPlayer player;
    /**
     * The first texture the TextureView delivered; it is kept so later surface-available calls
     * reattach it.
     */
    public SurfaceTexture surfaceTexture;
    // 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 buffering,
    // 6 buffering while paused, 7 completed, -1 error
    public int playbackState = STATE_IDLE;
    /**
     * Set to FileNotFound when setup in prepareMedia throws and to GeneralError for errors the
     * player reports.
     */
    public ErrorCode errorCode = ErrorCode.UndefinedError;

    /**
     * Both are nulled by cancelTimers, so startProgressTimer creates fresh ones each time.
     */
    public Timer timer;
    public TimerTask timerTask;

    // 10 inline, 11 full screen
    public int screenMode = 10;
    /**
     * Clamped to 0..1 by setVolume. attachViews applies it to the player, so with the initial 0
     * playback starts muted.
     */
    public float volume = 0;
    public ImageButton fullScreenButton;
    public ImageButton muteButton;
    public ImageButton pauseButton;
    public ImageButton exitButton;
    public boolean isPlaying;
    public VideoAdView.EventTracker adListener;
    /**
     * Requested again when leaving full screen.
     */
    public int savedOrientation;
    public VideoViewCallback callback;

    public boolean audioEnabled = true;
    // Set while the user paused playback, so visibility changes do not resume it.
    public boolean manuallyPaused;
    /**
     * Each flag is set once by ProgressRunnable, so each milestone is tracked at most once per
     * playback; togglePlayback clears them when playback restarts.
     */
    public boolean midpointReported;
    public boolean progress15sReported;
    public boolean percent97Reported;
    public boolean thirdQuartileReported;
    public boolean progress2sReported;
    public boolean firstQuartileReported;

    public VideoView(Context context) {
        super(context, null);
        this.context = context;
        contentLayout = new FrameLayout(context);
        contentLayout.setBackgroundColor(-2631461);

        // contentLayout is the single child; full-screen handling detaches it and exitFullScreen
        // adds it back.
        addView(contentLayout, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
    }

    /**
     * Runs when the player is prepared. State 2 is set first and then 3 once start() has been
     * called and the start tracked.
     */
    public final AdCallbacks.ContentListener contentListener = new AdCallbacks.ContentListener() {
        @Override
        public final void onContent(VideoPlayer mp) {
            VideoView.this.playbackState = 2;
            mp.play();
           VideoView.this.adListener.track(TrackingEvent.VIDEO_START);
            VideoView.this.playbackState = 3;
            VideoView.this.startProgressTimer();
        }
    };

    public final DispatchingCallback sizeListener = new DispatchingCallback(13);

    /**
     * Marks completion (7), lets the screen sleep, stops progress checks and gives up audio focus.
     * It leaves full screen before the callback runs, so the callback sees inline mode.
     */
    public final AdCallbacks.CloseListener completionListener = new AdCallbacks.CloseListener() {
        @Override
        public final void onClose() {
            VideoView view = VideoView.this;
            view.playbackState = 7;
            view.contentLayout.setKeepScreenOn(false);

            VideoView.this.cancelTimers();
            VideoView.this.abandonAudioFocus();
            VideoView.this.isPlaying = false;

            if (VideoView.this.isFullScreen()) {
                VideoView.this.exitFullScreen();
            }

            VideoViewCallback viewCallback = VideoView.this.callback;
            if (viewCallback != null) {
                viewCallback.onPlaybackCompleted();
            }

        }
    };

    /**
     * Only errors where neither code is -38 or MEDIA_ERROR_SYSTEM change anything. For a filtered
     * error the state, timer and callback stay as they were.
     */
    public final AdCallbacks.ScrollListener errorListener = new AdCallbacks.ScrollListener() {
        @Override
        public final void onScroll(int what, int extra) {
            // Invalid-operation (-38) and system codes are ignored
            if (what != -38 && what != MediaPlayer.MEDIA_ERROR_SYSTEM
                    && extra != -38 && extra != MediaPlayer.MEDIA_ERROR_SYSTEM) {
              VideoView view = VideoView.this;
                if (view.isFullScreen()) {
                    view.exitFullScreen();
                }

                // State -1 lets togglePlayback restart playback the same way it does after
                // completion.
                view.playbackState = -1;
               view.cancelTimers();
                view.abandonAudioFocus();

                view.errorCode = ErrorCode.GeneralError;
                VideoViewCallback viewCallback = view.callback;
                if (viewCallback != null) {
                    viewCallback.onPlaybackError();
                }

            }
        }
    };

    public final AdCallbacks.ResizeListener infoListener = new AdCallbacks.ResizeListener() {
        @Override
        public final void onResize(int what, int extra) {
            VideoViewCallback viewCallback;
            if (what == 3) {
                // Rendering of the first frame started
                VideoView.this.playbackState = 3;
                viewCallback = VideoView.this.callback;
                if (viewCallback != null) {
                    viewCallback.onRenderStart();
                }
            } else if (what == 701) {
                // Buffering started
                int state = VideoView.this.playbackState;
                // Paused (4) or already paused while buffering (6) becomes 6; any other state
                // becomes 5, e.g. playing 3 goes to 5.
                if (state != 4 && state != 6) {
                    VideoView.this.playbackState = 5;
                } else {
                    VideoView.this.playbackState = 6;
                }
            } else if (what == 702) {
                // Buffering ended
                if (VideoView.this.playbackState == 5) {
                    VideoView.this.playbackState = 3;
                }

                if (VideoView.this.playbackState == 6) {
                    VideoView.this.playbackState = 4;
                }
            } else if (what == 10001) {
                // Video rotation changed
                View rotatedView = VideoView.this.textureView;
                if (rotatedView != null) {
                    // extra is applied directly as the view's rotation in degrees.
                    rotatedView.setRotation((float) extra);
                }

            }
        }
    };

    public final AdCallbacks.DismissListener bufferingListener = new AdCallbacks.DismissListener() {
        @Override
        public final void onDismiss() {
            // Buffering progress is not used.
        }
    };

    /**
     * Only playing (3) or buffering (5) states pause, to 4 and 6. The two checks cannot both fire,
     * because the first leaves state 4. The timer is cancelled so no milestones are checked while
     * paused.
     */
    public final void pause() {
        if (player == null) return;

        if (playbackState == 3) {
            player.player.pause();
            playbackState = 4;
            cancelTimers();

            adListener.track(TrackingEvent.VIDEO_PAUSE);
        }
        if (playbackState == 5) {
            player.player.pause();
            playbackState = 6;
            cancelTimers();

            adListener.track(TrackingEvent.VIDEO_PAUSE);
        }
    }

    /**
     * Resumes paused states (4 to 3, 6 to 5) and restarts the timer. After completion (7) or error
     * (-1) it plays again from the start: it requests focus, resets the player, clears and
     * reattaches listeners, prepares again and clears the milestone flags. Other states do
     * nothing.
     */
    public final void togglePlayback() {
        if (player != null) {
            int state = playbackState;
            if (state == 4) {
                player.play();
                playbackState = 3;
                startProgressTimer();
            } else if (state == 6) {
                player.play();
                playbackState = 5;
                startProgressTimer();
            } else if (state == 7 || state == -1) {
                if (audioManager != null) {
                    audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
                VideoPlayer currentPlayer = player;
                try {
                    // reset returns the player to its idle state, where setDataSource in
                    // prepareMedia is allowed again. An IllegalStateException here is ignored.
                    currentPlayer.player.reset();
                } catch (IllegalStateException e) {

                }

                currentPlayer.onPreparedListener = null;
                currentPlayer.onBufferingListener = null;
                currentPlayer.onCompletionListener = null;
                currentPlayer.onSizeChangedListener = null;
                currentPlayer.onErrorListener = null;
                currentPlayer.onInfoListener = null;

                currentPlayer.attachListeners();

                prepareMedia();

                // The flags can be cleared after prepareMedia because progress checks start only
                // once the async prepare completes.
                midpointReported = false;
                progress15sReported = false;
                percent97Reported = false;
                thirdQuartileReported = false;
                progress2sReported = false;
                firstQuartileReported = false;

            }
        }
    }

    /**
     * Builds the views only in state 0. The audio manager, player, texture and buttons are created
     * once. Each view goes through ViewUtils.removeFromParent before addView, so repeated calls
     * reuse the same objects.
     */
    public final void attachViews() {
    if (playbackState == STATE_IDLE) {
            if (audioManager == null) {
                audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
            }
            if (player == null) {
                player = new VideoPlayer();
                player.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }

            if (textureView == null) {
                textureView = new TextureView(context);
                textureView.setSurfaceTextureListener(this);
            }

            ViewUtils.removeFromParent(textureView);
            FrameLayout layout = contentLayout;
            if (textureView != null) {
                // Index 0 puts the texture beneath the buttons added later, since FrameLayout
                // draws children in order.
                layout.addView(textureView, 0, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER));
            }
            if (muteButton == null) {
                muteButton = new ImageButton(context);
                muteButton.setBackgroundColor(Color.TRANSPARENT);
                muteButton.setImageDrawable(IconType.MUTE.getDrawable(context));
                muteButton.setOnClickListener(new ControlClickListener(this, 0));
                muteButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            ViewUtils.removeFromParent(muteButton);

            // 50 dp is converted to pixels for the current display, e.g. a density of 2.0 gives
            // 100 px.
            int muteSize = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 50.0f,
                    getResources().getDisplayMetrics()
            );
            FrameLayout.LayoutParams muteParams = new FrameLayout.LayoutParams(muteSize, muteSize);
            // Mute sits bottom-end, pause bottom-start and the full-screen button top-start.
            muteParams.gravity = Gravity.END | Gravity.BOTTOM;
            layout.addView(muteButton, muteParams);

            if (pauseButton == null) {
                pauseButton = new ImageButton(context);
                pauseButton.setBackgroundColor(Color.TRANSPARENT);
                pauseButton.setImageDrawable(IconType.VIDEO_PAUSE.getDrawable(context));
                pauseButton.setOnClickListener(new ControlClickListener(this, 1));
                pauseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            ViewUtils.removeFromParent(pauseButton);
            int pauseSize = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 50.0f,
                    getResources().getDisplayMetrics());

            FrameLayout.LayoutParams pauseParams = new FrameLayout.LayoutParams(pauseSize, pauseSize);
            pauseParams.gravity = Gravity.START | Gravity.BOTTOM;
            layout.addView(pauseButton, pauseParams);
            addFullScreenButton(layout);
            // Applies the stored volume to the player, which may be new.
            setVolume(volume);
        }
    }

    /**
     * A cancelled Timer cannot schedule again and a TimerTask can be scheduled only once, so both
     * are discarded and recreated. With delay 0 and period 1000 ms, the first check runs at once
     * and then every second.
     */
    public final void startProgressTimer() {
        cancelTimers();
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new ProgressTask(this);
        }

        timer.schedule(timerTask, 0L, 1000L);

    }

    /**
     * Clamps to 0..1 and uses the same gain for both channels, e.g. 1.5 becomes 1 and -0.2 becomes
     * 0.
     */
    public final void setVolume(float volume) {
        if (volume < 0) {
            volume = 0;
        }
        if (volume > 1) {
            volume = 1;
        }

        this.volume = volume;
        if (this.player != null) {
            this.player.setVolume(this.volume, this.volume);
        }
    }

    /**
     * Nulls both fields after cancelling; with nothing scheduled it does nothing.
     */
    public final void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void abandonAudioFocus() {
        if (audioManager != null) {
            // Passes the same null listener that the focus requests used.
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * Creates the button once and re-adds it to the given parent; exitFullScreen uses this to put
     * it back into contentLayout.
     */
    public final void addFullScreenButton(FrameLayout parentView) {
        if (fullScreenButton == null) {
            Context context = this.context;
            fullScreenButton = new ImageButton(context);
            fullScreenButton.setBackgroundColor(Color.TRANSPARENT);
            fullScreenButton.setOnClickListener(new ControlClickListener(this, 2));
            fullScreenButton.setImageDrawable(IconType.FULL_SCREEN.getDrawable(context));
            fullScreenButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        ViewUtils.removeFromParent(fullScreenButton);
        int buttonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, getResources().getDisplayMetrics());
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        buttonParams.gravity = Gravity.START | Gravity.TOP;
        parentView.addView(fullScreenButton, buttonParams);
    }

    /**
     * Acts only in full-screen mode (11). It clears the window's full-screen flags and detaches
     * contentLayout and the exit button. It then restores orientation, re-adds the layout and
     * full-screen button to this view, sets mode 10 and notifies the callback.
     */
    public final void exitFullScreen() {
        if (screenMode == 11) {
            Context context = this.context;

            androidx.appcompat.app.AppCompatActivity compatActivity = AdUtils.getAppCompatActivity(context);
            if (compatActivity != null) {
                AnimatorBase actionBar = compatActivity.y();
                if (actionBar != null) {
                    FullScreenHost host = (FullScreenHost) actionBar;
                    host.enabled = false;
                    HostCallback hostCallback = host.hostCallback;
                    if (hostCallback != null) {
                        hostCallback.run();
                    }
                    if (host.pending) {
                        host.pending = false;
                        host.update(false);
                    }
                }

                Activity hostActivity = AdUtils.getActivity(context);
                if (hostActivity != null) {
                    hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }

            }

            // The layout is removed from the root view and then from any remaining parent, so it
            // has no parent when addView re-adds it; addView throws if the child still has one.
            ViewGroup rootView = (ViewGroup) ViewUtils.findRootView(context, this);
            FrameLayout layout = this.contentLayout;
            if (rootView != null) {
                rootView.removeView(layout);
            }

            ViewUtils.removeFromParent(this.exitButton);

            if (layout.getParent() != null) {
                ViewUtils.removeFromParent(layout);
            }

            Activity activity = ViewUtils.getActivity(this);
            if (activity != null) {
                // The saved orientation applies first. With auto-rotation on it is replaced by
                // sensor orientation. If the setting cannot be read, the saved one stays.
                activity.setRequestedOrientation(this.savedOrientation);
                try {
                    // Follow the sensor when auto-rotation is switched on
                    if (Settings.System.getInt(activity.getContentResolver(), "accelerometer_rotation") > 0) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                } catch (Exception e) {
                }
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Forces the window out of full screen, in addition to clearing the full-screen
                // flag.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }

            addView(layout, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            addFullScreenButton(layout);

            // The mode changes before the callback, so isFullScreen() is already false inside
            // onFullScreenExit.
            screenMode = 10;
            VideoViewCallback viewCallback = this.callback;
            if (viewCallback != null) {
                viewCallback.onFullScreenExit();
            }
        }
    }

    public final FrameLayout getContentLayout() {
        return this.contentLayout;
    }

    /**
     * Returns 0 when there is no player yet, as VideoPlayer.getDuration does when the player
     * cannot report one.
     */
    public final int getDuration() {
        VideoPlayer currentPlayer = player;
        return currentPlayer != null ? currentPlayer.getDuration() : 0;
    }

    public final boolean isFullScreen() {
        return this.screenMode == 11;
    }

    public final boolean isAudioEnabled() {
        return this.audioEnabled;
    }

    /**
     * Keeps the screen on until completion clears it. It assigns the view's six listeners, then
     * sets the data source from url with the application context, attaches the surface and starts
     * an async prepare. The prepared callback then starts playback; until then the state is 1. Any
     * exception on the way sets FileNotFound and state -1, abandons focus and reports an error.
     */
    public final void prepareMedia() {
        if (player == null) return;

        contentLayout.setKeepScreenOn(true);
        VideoPlayer player = this.player;
        player.onPreparedListener = contentListener;
        player.onSizeChangedListener =  sizeListener;
        player.onCompletionListener = completionListener ;
        player.onErrorListener = errorListener;
        player.onInfoListener = infoListener;
        player.onBufferingListener = bufferingListener;

        try {
            Context appContext = this.context.getApplicationContext();
            Uri baseUri = Uri.parse(url);
            player.player.setDataSource(appContext,baseUri);
            // The Surface is built from surfaceTexture, which onSurfaceTextureAvailable stores
            // before its first call here.
            if (surface == null) {
                surface = new Surface(surfaceTexture);
            }

            player = this.player;
            Surface surface = this.surface;
            player.player.setSurface(surface);
            player.player.prepareAsync();
            this.playbackState = 1;
        } catch (Exception e) {
            e.getMessage();
            this.errorCode = ErrorCode.FileNotFound;
            this.playbackState = -1;
            abandonAudioFocus();
            if (this.callback != null) {
                this.callback.onPlaybackError();
            }
        }

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves full screen and consumes the key; otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.isFullScreen()) {
            this.exitFullScreen();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture is stored and starts preparation. A later one is replaced by the
        // stored texture, so the existing Surface and player output keep working.
        if (this.surfaceTexture == null) {
            this.surfaceTexture = surface;
            prepareMedia();
        } else {
            TextureView textureView = this.textureView;
            if (textureView != null) {
                textureView.setSurfaceTexture(this.surfaceTexture);
            }
        }
    }


    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false once a texture is kept tells TextureView not to release it, so it can be
        // reattached later.
        return this.surfaceTexture == null;
    }


    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }


    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * onPlaybackError covers both setup failures and player errors; errorCode tells them apart.
     */
    public interface VideoViewCallback {

        /**
         * Called when the view reaches the end of the video.
         */
        void onPlaybackCompleted();

        /**
         * Called after the view has left full screen mode.
         */
        void onFullScreenExit();

        /**
         * Called when an error occurs with the playback.
         */
        void onPlaybackError();

        /**
         * Called when the player reports that video rendering has started.
         */
        void onRenderStart();
    }
}
