/*
 * Plays a video ad and drives its tracking. getContentView creates the VideoView. bindCreative,
 * which needs that VideoView, wires it to this view as callback and to eventTracker, and registers
 * ScreenReceiver. eventTracker expands and reports tracking URLs for each player event. The
 * viewability tracker calls impressionListener to start or resume playback when 30% visible and to
 * pause when tracking pauses; a separate ImpressionListener measures the viewable impression.
 * Visibility changes, screen off and unlock also pause or resume. releaseContent tears down the
 * player, surface, audio focus and receiver, and is postponed while full screen until
 * onFullScreenExit. Cover image, end image and play button are overlays registered as friendly
 * obstructions.
 */
package com.opera.ad.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.iab.omid.library.opera.adsession.FriendlyObstructionPurpose;
import com.opera.ad.CreativeType;
import com.opera.ad.EventReporter;
import com.opera.ad.TrackingEvent;
import com.opera.ad.entity.AdResponse;
import com.opera.ad.entity.Macros;
import com.opera.ad.omid.AdTracker;
import com.opera.ad.trie.AdTextProcessor;
import com.opera.ad.util.AdUtils;
import com.opera.ad.util.IconType;
import com.opera.ad.util.ImageLoader;
import com.opera.ad.util.MacroExpander;
import com.opera.ad.util.NetworkUtils;
import com.opera.ad.util.ViewUtils;
import com.opera.ad.video.VideoView;
import com.opera.ad.tracking.ViewabilityTracker;

import java.util.List;

import unnamed.PostPlayRunnable;
import unnamed.ViewClickListener;

public class VideoAdView extends AbstractAdView implements VideoView.VideoViewCallback {

    /**
     * Turns player events into tracking-URL requests and AdTracker player events; videoView and
     * trackers are set by VideoAdView.bindCreative.
     */
    public static class EventTracker {

        public VideoView videoView;
        public AdTracker listener;
        public List<AdResponse.AdSlot> trackers;
        public final EventReporter dispatcher = new EventReporter();

        public void track(TrackingEvent event) {
            // Each case maps the event to itself, so the switch only filters. An event not listed
            // reaches default and returns, with no URL reported and no AdTracker call.
            switch (event) {
                case VIDEO_START:
                    event = TrackingEvent.VIDEO_START;
                    break;
                case VIDEO_COMPLETE:
                    event = TrackingEvent.VIDEO_COMPLETE;
                    break;
                case VIDEO_FIRSTQUARTILE:
                    event = TrackingEvent.VIDEO_FIRSTQUARTILE;
                    break;
                case VIDEO_MIDPOINT:
                    event = TrackingEvent.VIDEO_MIDPOINT;
                    break;
                case VIDEO_THIRDQUARTILE:
                    event = TrackingEvent.VIDEO_THIRDQUARTILE;
                    break;
                case VIDEO_ERROR:
                    event = TrackingEvent.VIDEO_ERROR;
                    break;
                case VIDEO_FULLSCREEN:
                    event = TrackingEvent.VIDEO_FULLSCREEN;
                    break;
                case VIDEO_EXIT_FULLSCREEN:
                    event = TrackingEvent.VIDEO_EXIT_FULLSCREEN;
                    break;
                case VIDEO_LOAD:
                    event = TrackingEvent.VIDEO_LOAD;
                    break;
                case VIDEO_PAUSE:
                    event = TrackingEvent.VIDEO_PAUSE;
                    break;
                case VIDEO_RESUME:
                    event = TrackingEvent.VIDEO_RESUME;
                    break;
                case VIDEO_SKIP:
                    event = TrackingEvent.VIDEO_SKIP;
                    break;
                case VIDEO_STOP:
                    event = TrackingEvent.VIDEO_STOP;
                    break;
                case VIDEO_MUTE:
                    event = TrackingEvent.VIDEO_MUTE;
                    break;
                case VIDEO_UNMUTE:
                    event = TrackingEvent.VIDEO_UNMUTE;
                    break;
                case VIDEO_PROGRESS_2S:
                    event = TrackingEvent.VIDEO_PROGRESS_2S;
                    break;
                case VIDEO_PROGRESS_15S:
                    event = TrackingEvent.VIDEO_PROGRESS_15S;
                    break;
                case VIDEO_PROGRESS_97_PERCENT:
                    event = TrackingEvent.VIDEO_PROGRESS_97_PERCENT;
                    break;
                default:
                    return;
            }
            // First non-empty url list registered for this event
            List<String> urls = null;
            List<AdResponse.AdSlot> allTrackers = trackers;
            if (allTrackers != null && !allTrackers.isEmpty()) {
                // Only the first slot whose settings equals the event and whose ads list is
                // non-empty counts. For slots [VIDEO_START with empty ads, VIDEO_START with [a,
                // b], VIDEO_START with [c]], a and b are sent and c is not.
                for (AdResponse.AdSlot tracking : allTrackers) {
                    if (tracking.settings == event) {
                        List<String> trackingUrls = tracking.ads;
                        if (trackingUrls != null && !trackingUrls.isEmpty()) {
                            urls = trackingUrls;
                            break;
                        }
                    }
                }
            }
            if (urls != null && !urls.isEmpty()) {
                for (String url : urls) {
                    // videoView is checked per URL. When it is null, no URL is sent, but the
                    // AdTracker below is still told of the event.
                    VideoView currentVideo = videoView;
                    if (currentVideo != null) {
                        // The auto/manual macro comes from the static autoPlayStarted, which is
                        // shared by every VideoAdView, plus the video's current error code.
                        String target = MacroExpander.expand(url, new Macros(
                                VideoAdView.autoPlayStarted ? "auto" : "manual",
                                currentVideo.errorCode.code));
                        String targetUrl = ((AdTextProcessor) AdTextProcessor.getInstance()).process(target);
                        // A URL that is empty after processing is skipped while the remaining URLs
                        // are still sent.
                        if (TextUtils.isEmpty(targetUrl)) {
                            continue;
                        }
                        dispatcher.report(targetUrl, event);
                    }
                }
            }
            // The AdTracker is notified whether or not any URL matched.
            final AdTracker adTracker = listener;
            if (adTracker != null) {
                adTracker.onPlayerEvent(event);
            }
        }

    }

    /**
     * Pauses a playing video when the screen turns off. Resumes it on unlock only if this receiver
     * did the pausing.
     */
    public class ScreenReceiver extends BroadcastReceiver {

        public boolean wasScreenOff;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                // Read when the broadcast arrives, so it is the VideoView currently held by the
                // outer view.
                VideoView videoView = VideoAdView.this.videoView;
                // 0: idle
                if (videoView.playbackState == 0) {
                    return;
                }
                // 3: playing
                if (action.equals(Intent.ACTION_SCREEN_OFF) &&
                        videoView.playbackState == 3) {
                    videoView.pause();
                    viewabilityTracker.stopTracking(VideoAdView.this);
                    // Set only when screen-off interrupted playback, so unlocking later does not
                    // resume a video that was not playing at screen-off.
                    wasScreenOff = true;
                } else if (action.equals(Intent.ACTION_USER_PRESENT) && wasScreenOff &&
                        (videoView.playbackState == 4 ||
                        videoView.playbackState == 7)) {
                    videoView.togglePlayback();
                    // Tracking is restarted so impressionListener can again pause or resume
                    // playback as visibility changes.
                    viewabilityTracker.startTracking(VideoAdView.this, impressionListener);
                    eventTracker.track(TrackingEvent.VIDEO_RESUME);
                    wasScreenOff = false;
                }
            }
        }

    }

    /**
     * Auto-play listener: 30% visibility with no minimum time. isImpressed always returns
     * false, so visibility changes keep arriving here.
     */
    public final com.opera.ad.tracking.ImpressionListener impressionListener = new com.opera.ad.tracking.ImpressionListener() {
        @Override
        public int getImpressionMinTimeViewed() {
            return 0;
        }

        @Override
        public int getImpressionMinPercentageViewed() {
            return 30;
        }

        @Override
        public int getImpressionMaxPercentageInvisible() {
            return 30;
        }

        @Override
        public Integer getImpressionMinVisiblePx() {
            return null;
        }

        @Override
        public boolean isImpressed() {
            return false;
        }

        @Override
        public void markImpressed() {
        }

        @Override
        public void onTrackingStarted() {
        }

        @Override
        public void onTrackingStopped() {
        }

        @Override
        public void onImpression(View view) {
            VideoAdView adView = VideoAdView.this;
            // 4: paused
            if (adView.videoView.playbackState == 4 &&
                    !adView.videoView.manuallyPaused) {
                adView.videoView.togglePlayback();
                eventTracker.track(TrackingEvent.VIDEO_RESUME);
                // Clearing errorReported lets onPlaybackError report and show the cover once more
                // if the resumed playback fails.
                errorReported = false;
                autoPlayStarted = true;
                return;
            }
            // Playing (3) and states -1 and 7 are left alone. Any other state starts playback from
            // the downloaded file when the auto-play mode allows.
            if (adView.videoView.playbackState == 3 ||
                    adView.videoView.playbackState == -1 ||
                    adView.videoView.playbackState == 7) {
                return;
            }

            if (adView.adEntity != null && adView.adEntity.isDownloaded()) {
                boolean play;
                // AUTO_PLAY_WIFI plays only if the network seen at construction was Wi-Fi.
                // NEVER_AUTO_PLAY and any other mode never start playback here.
                switch (autoPlayMode) {
                    case AUTO_PLAY_ALWAYS:
                        play = true;
                        break;
                    case AUTO_PLAY_WIFI:
                        play = adView.networkType == NetworkUtils.NetworkType.WIFI;
                        break;
                    default:
                        play = false;
                }
                if (play) {
                    VideoView videoView = adView.videoView;
                    // Playback uses the downloaded local file, not a remote URL.
                    videoView.url = adView.adEntity.localPath;
                    videoView.attachViews();
                    // The click listener on the video is bound only on this auto-play path.
                    adView.bindVideoClick();
                    autoPlayStarted = true;
                }

                // Cleared even when play is false.
                errorReported = false;
            }
        }

        @Override
        public void onTrackingPaused() {
            // Only a playing video is paused, so paused, idle or failed states stay as they are.
            if (videoView.playbackState == 3) {
                videoView.pause();
            }
        }
    };

    public final EventTracker eventTracker = new EventTracker();
    /**
     * Read once in the constructor; later network changes do not affect auto-play or play-button
     * decisions.
     */
    public final NetworkUtils.NetworkType networkType;
    public ImageButton playButton;
    public ImageView coverImage;
    public VideoView videoView;
    public AdResponse.AutoPlayMode autoPlayMode = AdResponse.AutoPlayMode.AUTO_PLAY_WIFI;
    /**
     * attached is set by onImpression and gates restarting tracking in updateForVisibility.
     * impressionViewed is shared with every ImpressionListener for this view. pendingRelease marks
     * a releaseContent postponed by full screen.
     */
    public boolean attached, impressionViewed, pendingRelease;
    /**
     * Keeps onPlaybackError from reporting VIDEO_ERROR and redrawing the cover more than once per
     * playback attempt.
     */
    public boolean errorReported;
    public ScreenReceiver screenReceiver;
    public String coverUrl;
    public AdResponse.Creative adEntity;
    /**
     * Static, so one view's auto-play sets the auto/manual macro for tracking URLs of every
     * VideoAdView.
     */
    public static boolean autoPlayStarted;

    public VideoAdView(Context context) {
        super(context, null);
        networkType = NetworkUtils.getNetworkType(this.context);
    }

    // Click handlers used by ViewClickListener
    public static void handleClick(VideoAdView adView, View view) {
        // Tracking of this view stops before the click is delegated, so impressionListener
        // callbacks for it end.
        adView.viewabilityTracker.stopTracking(adView);
        adView.callSuperOnClick(view);
    }

    /**
     * Same as handleClick, and also leaves full screen when the video is in it.
     */
    public static void handleClickAndExitFullScreen(VideoAdView adView, View view) {
        adView.viewabilityTracker.stopTracking(adView);
        adView.callSuperOnClick(view);
        if (adView.videoView.isFullScreen()) {
            adView.videoView.exitFullScreen();
        }
    }

    @Override
    public void onRenderStart() {
        // Once frames render, the cover image and play button are removed. Each is unregistered as
        // an obstruction only if it was created.
        ViewUtils.removeFromParent(coverImage);
        ViewUtils.removeFromParent(playButton);
        AdTracker adTracker = viewTracker;
        if (adTracker != null) {
            if (coverImage != null) {
                adTracker.removeObstruction(coverImage);
            }
            if (playButton != null) {
                viewTracker.removeObstruction(playButton);
            }
        }
    }

    @Override
    public void onFullScreenExit() {
        eventTracker.track(TrackingEvent.VIDEO_EXIT_FULLSCREEN);
        // Runs the release that releaseContent postponed while in full screen. With pendingRelease
        // true, releaseContent skips its full-screen check and tears down. The flag is cleared
        // afterwards so a later call is not treated as postponed.
        if (pendingRelease) {
            releaseContent();
            pendingRelease = false;
        }
    }

    @Override
    public void onPlaybackCompleted() {
        // The end image is added before the play button, so the button is drawn above it. Passing
        // true shows the button whatever the auto-play mode.
        eventTracker.track(TrackingEvent.VIDEO_COMPLETE);
        showEndImage();
        showPlayButton(true);
    }

    @Override
    public void onAttached() {
        // Treated as not visible, so a playing video pauses and tracking of this view stops.
        updateForVisibility(INVISIBLE);
    }

    @Override
    public void onPlaybackError() {
        // Only the first error of a playback attempt is tracked and covered by the cover image;
        // resume or auto-play clears errorReported.
        if (!errorReported) {
            eventTracker.track(TrackingEvent.VIDEO_ERROR);
            showCoverImage();
            errorReported = true;
        }
    }

    @Override
    public void onImpression(View view) {
        super.onImpression(view);
        // attached must be set before tracking starts, since updateForVisibility only restarts
        // tracking once it is true.
        attached = true;
        viewabilityTracker.startTracking(this, impressionListener);
        View view2 = adContainer != null ? adContainer : this;
        // A second tracker measures the viewable impression on adContainer, or on this view when
        // there is no container.
        viewabilityTracker.startTracking(view2, new ImpressionListener(this, view2));
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        updateForVisibility(visibility);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updateForVisibility(visibility);
    }

    @Override
    public void onRelease() {
        // Tracking of this view restarts, so impressionListener can again start or pause playback.
        viewabilityTracker.startTracking(this, impressionListener);
    }

    @Override
    public boolean isViewable() {
        // Always false.
        return false;
    }

    @Override
    public void releaseContent() {
        // The first call in full screen only sets pendingRelease. onFullScreenExit calls this
        // again to finish the work.
        if (videoView.isFullScreen() && !pendingRelease) {
            pendingRelease = true;
            return;
        }

        viewabilityTracker.stopTracking(this);

        final VideoView videoView = this.videoView;
        if (videoView.isFullScreen()) videoView.exitFullScreen();
        // 12: full screen, 10: normal
        boolean fromFullscreen = videoView.screenMode == 12;
        final ViewGroup container = videoView.contentLayout;
        if (fromFullscreen) {
            ViewUtils.removeFromParent(container);
            videoView.addView(container, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            videoView.screenMode = 10;
        }
        // Set again so the mode is normal (10) whether or not the branch above ran.
        videoView.screenMode = 10;
        videoView.cancelTimers();
        if (videoView.audioManager != null) {
            videoView.audioManager.abandonAudioFocus(null);
            videoView.audioManager = null;
        }
        // The player is released before its surface and surface texture, and the texture view is
        // removed from contentLayout between the two steps.
        if (videoView.player != null) {
            videoView.player.release();
            videoView.player = null;
        }
        container.removeView(videoView.textureView);
        if (videoView.surface != null) {
            videoView.surface.release();
            videoView.surface = null;
        }
        if (videoView.surfaceTexture != null) {
            videoView.surfaceTexture.release();
            videoView.surfaceTexture = null;
        }
        // Idle (0), so ScreenReceiver and impressionListener treat the video as not started.
        videoView.playbackState = 0;
        if (coverImage != null) coverImage.setImageBitmap(null);

        if (screenReceiver != null) {
            // Paired with the registration in bindCreative. Clearing the field makes a repeat call
            // skip unregisterReceiver, which throws IllegalArgumentException for a receiver that
            // is not registered.
            context.unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        AdTracker adTracker = viewTracker;
        if (adTracker != null) {
            adTracker.finish();
        }
    }

    @Override
    public void bindCreative(CreativeType creativeType) {
        // videoView must already exist, created by getContentView; adTrackers comes from the
        // superclass.
        super.bindCreative(creativeType);

        videoView.adListener = eventTracker;
        videoView.callback = this;
        eventTracker.trackers = adTrackers;
        eventTracker.videoView = videoView;
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenReceiver = new ScreenReceiver();
        // Registered on every call; releaseContent unregisters only the receiver currently held.
        context.registerReceiver(screenReceiver, screenFilter);
    }

    /**
     * Pauses and stops tracking only while playing. Tracking restarts only after onImpression has set
     * attached.
     */
    public void updateForVisibility(int visibility) {
        ViewabilityTracker impressionTracker = viewabilityTracker;
        // For example, INVISIBLE while playing (3) pauses and stops tracking. VISIBLE before
        // onImpression does nothing.
        if (visibility != VISIBLE && videoView.playbackState == 3) {
            videoView.pause();
            impressionTracker.stopTracking(this);
        } else if (visibility == VISIBLE && attached) {
            impressionTracker.startTracking(this, impressionListener);
        }
    }

    /**
     * With show false, the button appears only when auto-play will not start: NEVER_AUTO_PLAY, or
     * AUTO_PLAY_WIFI on any network other than Wi-Fi. For example, AUTO_PLAY_WIFI on CELLULAR_4G shows it, but
     * on WIFI it does not.
     */
    public void showPlayButton(boolean show) {
        if (!show) {
            if (autoPlayMode != AdResponse.AutoPlayMode.NEVER_AUTO_PLAY) {
                if (autoPlayMode == AdResponse.AutoPlayMode.AUTO_PLAY_WIFI) {
                    if (networkType == NetworkUtils.NetworkType.WIFI) {
                        return;
                    }
                } else {
                    return;
                }
            }
        }
        // The button is built once and reused on later calls.
        if (playButton == null) {
            playButton = new ImageButton(getContext());
            playButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            playButton.setImageDrawable(IconType.VIDEO_PLAY_TRANSPARENT.getDrawable(getContext()));
            playButton.setBackgroundColor(Color.TRANSPARENT);
            playButton.setOnClickListener(new ViewClickListener(this, 2));
        }
        // Removed from any parent first, because ViewGroup.addView throws IllegalStateException
        // for a child that already has one.
        ViewUtils.removeFromParent(playButton);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(playButton, params);
        // Queued on the UI thread, so it runs after this method returns and the button is added.
        playButton.post(new PostPlayRunnable(this));

        if (viewTracker != null) {
            viewTracker.addObstruction(playButton, FriendlyObstructionPurpose.VIDEO_CONTROLS, "play button");
        }
    }

    public void showCoverImage() {
        // The cover is built only on the first call; later calls reattach the same image. With no
        // coverUrl and a downloaded file, the frame at 1,000,000 µs (1 s) is used. With a
        // coverUrl, the image loads asynchronously. With neither, the image stays blank.
        if (coverImage == null) {
            coverImage = new ImageView(getContext());
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (TextUtils.isEmpty(coverUrl) && adEntity != null && adEntity.isDownloaded()) {
                Bitmap bitmap = AdUtils.getVideoFrame(adEntity.localPath, 1000000L);
                if (bitmap != null) coverImage.setImageBitmap(bitmap);
            } else if (!TextUtils.isEmpty(coverUrl)) {
                ImageLoader.loadForScreen(coverImage.getContext(), coverUrl, new CoverImageCallback(this));
            }
        }
        ViewUtils.removeFromParent(coverImage);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(coverImage, params);

        if (viewTracker != null) {
            viewTracker.addObstruction(coverImage, FriendlyObstructionPurpose.VIDEO_CONTROLS, "cover image");
        }
    }

    public void showEndImage() {
        // Without a creative nothing is shown, not even the play-button overlay's backdrop.
        if (adEntity == null) return;
        if (coverImage == null) {
            coverImage = new ImageView(getContext());
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (TextUtils.isEmpty(coverUrl)) {
            Bitmap bitmap;
            int duration = videoView.getDuration();
            // Duration is in ms. A value of zero or less, or over 300,000 ms (5 minutes), falls
            // back to the frame at 1 s. For a 30,000 ms video, the branch below takes the frame at
            // 30,000,000 µs.
            if (duration <= 0 || duration > 5 * 60 * 1000) {
                bitmap = AdUtils.getVideoFrame(adEntity.localPath, 1000_000L);
                if (bitmap != null) coverImage.setImageBitmap(bitmap);
            } else {
                // Frame at the end of the video, in microseconds
                bitmap = AdUtils.getVideoFrame(adEntity.localPath, 1000L * duration);
                if (bitmap != null) coverImage.setImageBitmap(bitmap);
            }
        }

        // A new click listener replaces any earlier one each time the end image is shown.
        coverImage.setOnClickListener(new ViewClickListener(this, 1));
        ViewUtils.removeFromParent(coverImage);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(coverImage, params);
        if (viewTracker != null) {
            // Registered with purpose OTHER, where the cover image uses VIDEO_CONTROLS.
            viewTracker.addObstruction(coverImage, FriendlyObstructionPurpose.OTHER, "end image");
        }
    }

    public void bindVideoClick() {
        videoView.setOnClickListener(new ViewClickListener(this,0));
    }

    @Override
    public View getContentView() {
        // Each call creates and adds a new VideoView and replaces the field. Callbacks bound by
        // bindCreative stay on the previous instance.
        videoView = new VideoView(context);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(videoView, params);
        return videoView;
    }

    /**
     * Lets the static click handlers reach the superclass onClick, since super cannot be used from
     * a static method.
     */
    private void callSuperOnClick(View view) {
        super.onClick(view);
    }

}
