/*
 * Handles taps on a video view's controls, with one listener per control kind. Each tap changes
 * the shared VideoView state (volume, pause flags, screen mode), swaps the control's icon and
 * reports a tracking event to the view's ad listener when it has one. Entering full screen moves
 * the content layout onto the activity's root view and adds a close button. That button is itself
 * a kind 3 listener, so tapping it runs VideoView.exitFullScreen.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.opera.ad.TrackingEvent;
import com.opera.ad.util.AdUtils;
import com.opera.ad.util.IconType;
import com.opera.ad.util.ViewUtils;
import com.opera.ad.video.VideoView;

/**
 * The video controls: 0 mute toggle, 1 pause/resume, 2 enter full screen, 3 leave full screen.
 */
public final class ControlClickListener implements View.OnClickListener {
    public final VideoView videoView;
    public final int kind;

    public ControlClickListener(VideoView videoView, int kind) {
        this.videoView = videoView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        VideoView v = videoView;
        switch (kind) {
            case 0: {
                // A volume above zero means the tap mutes: volume 1 becomes 0 with the MUTE icon
                // and a mute event, while volume 0 becomes 1 with the VOLUME icon and an unmute
                // event.
                boolean mute = v.volume > 0;
                v.setVolume(mute ? 0 : 1);
                v.audioEnabled = !mute;
                v.muteButton.setImageDrawable((mute ? IconType.MUTE : IconType.VOLUME).getDrawable(v.context));
                track(mute ? TrackingEvent.VIDEO_MUTE : TrackingEvent.VIDEO_UNMUTE);
                break;
            }
            case 1:
                // Playback states 3 and 5 pause and states 4 and 6 resume. A tap in any other
                // state changes nothing and tracks nothing.
                if (v.playbackState == 3 || v.playbackState == 5) {
                    v.pause();
                    v.manuallyPaused = true;
                    v.pauseButton.setImageDrawable(IconType.VIDEO_PLAY_TRANSPARENT.getDrawable(v.context));
                } else if (v.playbackState == 4 || v.playbackState == 6) {
                    v.togglePlayback();
                    v.manuallyPaused = false;
                    v.pauseButton.setImageDrawable(IconType.VIDEO_PAUSE.getDrawable(v.context));
                    track(TrackingEvent.VIDEO_RESUME);
                }
                break;
            case 2:
                enterFullScreen(v);
                break;
            default:
                v.exitFullScreen();
                break;
        }
    }

    void track(TrackingEvent event) {
        if (videoView.adListener != null) {
            videoView.adListener.track(event);
        }
    }

    /** The inverse of VideoView.exitFullScreen: contentLayout moves to the activity's root view. */
    void enterFullScreen(VideoView v) {
        // When the view is already full screen, a second tap must not move the layout or add the
        // close button again.
        if (v.isFullScreen()) {
            return;
        }
        ViewGroup rootView = (ViewGroup) ViewUtils.findRootView(v.context, v);
        if (rootView == null) {
            return;
        }
        AppCompatActivity compatActivity = AdUtils.getAppCompatActivity(v.context);
        // When the activity's y() result is a FullScreenHost, it is disabled and its callback
        // runs. update(false) is called only if no update is already pending.
        if (compatActivity != null && compatActivity.y() instanceof FullScreenHost) {
            FullScreenHost host = (FullScreenHost) compatActivity.y();
            host.enabled = false;
            if (host.hostCallback != null) {
                host.hostCallback.run();
            }
            if (!host.pending) {
                host.pending = true;
                host.update(false);
            }
        }
        Activity activity = ViewUtils.getActivity(v);
        if (activity != null) {
            v.savedOrientation = activity.getRequestedOrientation();
            // FLAG_FORCE_NOT_FULLSCREEN off, FLAG_FULLSCREEN on
            activity.getWindow().clearFlags(2048);
            activity.getWindow().addFlags(1024);
        }
        FrameLayout layout = v.contentLayout;
        // A view can have only one parent, and adding a view that is still attached throws. So the
        // layout, and below it the close button, are detached before being added.
        ViewUtils.removeFromParent(layout);
        rootView.addView(layout, new FrameLayout.LayoutParams(-1, -1));
        ViewUtils.removeFromParent(v.fullScreenButton);
        // The close button is built once and reused on later entries.
        if (v.exitButton == null) {
            v.exitButton = new ImageButton(v.context);
            v.exitButton.setBackgroundColor(0);
            v.exitButton.setImageDrawable(IconType.CLOSE.getDrawable(v.context));
            v.exitButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            v.exitButton.setOnClickListener(new ControlClickListener(v, 3));
        }
        ViewUtils.removeFromParent(v.exitButton);
        // This is 50 dp in pixels; at density 2.0 it comes to 100 px.
        int size = (int) (50 * v.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = Gravity.END | Gravity.TOP;
        layout.addView(v.exitButton, params);
        v.screenMode = 11;
        track(TrackingEvent.VIDEO_FULLSCREEN);
    }
}
