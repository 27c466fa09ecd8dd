/*
 * Holds one VAST video ad from load to release. Its constructor builds a CuePointsHolder loader
 * whose results return to VastEventListener, which records the media URI, size and click-through
 * URL, or an error, and tells the load listener. VastAdCache starts the load, and a TimeoutTask on
 * the main-thread handler bounds it. Once isReady holds, attach creates an AndroidVideoPlayer on a
 * TextureView whose callbacks feed PlaybackListener, and start, pause and restore drive it. A
 * Thumbnail image shows a poster frame before playback and an end-card frame after it.
 */
package com.opera.ad.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.n;
import com.opera.ad.AdError;
import com.opera.ad.listener.AdEventDispatcher;
import com.opera.ad.listener.AdInteractionListener;
import com.opera.ad.listener.AdLoadListener;
import com.opera.ad.util.ViewUtils;
import com.opera.ad.util.AdUtils;
import com.opera.ad.view.VisibilityAction;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CompanionAdSlot;
import unnamed.CompanionsData;
import unnamed.AdMessage;
import unnamed.ContainerSession;
import unnamed.CreativeType;
import unnamed.CuePointsHolder;
import unnamed.ErrorType;
import unnamed.AdErrorData;
import unnamed.AdErrorListener;
import unnamed.AdFailureListener;
import unnamed.AdUrls;
import unnamed.TimeoutTask;
import unnamed.PlayerSettings;
import unnamed.TypeSet;

public final class VastAdView {

    /**
     * Width and height of the two companion slot sizes that the constructor registers.
     */
    public enum BannerSize {
        SMALL_BANNER(320, 50),
        MEDIUM_BANNER(300, 250);

        public final int width;
        public final int height;

        BannerSize(final int width, final int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Callbacks run by PlaybackListener.onEnd when playback finishes, in the order attach added
     * them.
     */
    public interface Refreshable {
        void onRefresh();
    }

    /**
     * Image laid over the video: a poster frame before playback and a clickable end-card frame
     * after it; each bitmap is extracted once and cached until release drops it.
     */
    public class Thumbnail {

        public final ImageView imageView;
        public Bitmap posterBitmap;
        public Bitmap endCardBitmap;

        public Thumbnail() {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // The ad view this thumbnail belongs to.
        public VastAdView getOwner() {
            return VastAdView.this;
        }

        /**
         * Does nothing until a media URI is loaded; if no frame can be extracted, the image is
         * left unchanged.
         */
        public void refresh() {
            if (tagUri == null) {
                return;
            }
            if (endCardBitmap == null) {
                // Extracted only on the first call; later refreshes reuse the cached bitmap.
                endCardBitmap = AdUtils.getVideoFrame(tagUri.toString(), 600000000L);
            }
            Bitmap bitmap = endCardBitmap;
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                imageView.setClickable(true);
                // Tapping the end card opens the click-through URL through ClickListener.
                imageView.setOnClickListener(new ClickListener(this));
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the loader's error and success events for this view; the constructor registers it
     * on both of the loader's listener lists, and release removes it from both.
     */
    public class VastEventListener
            implements AdErrorListener,
            AdFailureListener {
        @Override
        public void onAdError(final AdMessage adMessage) {
            // Any error ends the pending load: the token is cleared so late responses are dropped,
            // and the timeout is cancelled.
            loadToken = null;
            handler.removeCallbacks(timeoutTask);
            error = AdError.VAST_PLAYBACK_ERROR;
            final AdErrorData ex = (AdErrorData) adMessage.payload;
            // LOAD errors become NO_SUITABLE_AD for the load listener; all other errors stay
            // VAST_PLAYBACK_ERROR for the interaction listener.
            if (ex.getType() == ErrorType.LOAD) {
                error = AdError.NO_SUITABLE_AD;
                final AdEventDispatcher listeners = VastAdView.this.listeners;
                // With no listeners yet, the error is only recorded; VastAdCache.take replays
                // NO_SUITABLE_AD once listeners arrive.
                if (listeners == null) {
                    return;
                }
                final AdLoadListener loadListener = listeners.loadListener;
                if (loadListener != null) {
                    loadListener.onFailed(error);
                }
                return;
            }
            final AdEventDispatcher listeners2 = VastAdView.this.listeners;
            // take does not replay playback errors, so without listeners this error is only
            // recorded.
            if (listeners2 == null) {
                return;
            }
            final AdInteractionListener interactionListener = listeners2.interactionListener;
            if (interactionListener != null) {
                interactionListener.onError(error);
            }
        }

        /**
         * The loader's success path: only the pending request counts. The media file becomes the
         * player's URI, with its size and click-through URL, and the load listener hears of it.
         */
        @Override
        public void onAdsLoaded(final AdMessage adMessage) {
            final CompanionsData data = (CompanionsData) adMessage.payload;
            // Identity check against the token set by VastAdCache.load; after release or an error
            // clears the token, a late response is dropped.
            if (loadToken == null || loadToken != data.requestToken) {
                return;
            }
            try {
                tagUri = new URI(data.mediaUrl);
            } catch (java.net.URISyntaxException e) {
                // A malformed media URL is treated as a LOAD error, so it surfaces as
                // NO_SUITABLE_AD, and onAdError clears the pending state.
                onAdError(new AdMessage(new AdErrorData(ErrorType.LOAD, unnamed.ErrorCode.VAST_EMPTY_RESPONSE, e.getMessage())));
                return;
            }
            loadToken = null;
            handler.removeCallbacks(timeoutTask);
            error = null;
            clickThroughUrl = data.clickThroughUrl;
            // The size is kept only when both sides are positive; otherwise it stays at
            // UNSET_SIZE, and computeSize returns UNSET_SIZE.
            if (data.width > 0 && data.height > 0) {
                width = data.width;
                height = data.height;
            }
            // Without listeners the success is only recorded; take then sees isReady and calls
            // onLoaded.
            if (listeners != null && listeners.loadListener != null) {
                listeners.loadListener.onLoaded();
            }
        }
    }

    /**
     * Sentinel {-1, -1} for a size that is not yet known.
     */
    public static final int[] UNSET_SIZE;

    public final Context context;
    public final Handler handler;
    /**
     * Posted by VastAdCache.load with the request timeout; removed on any load result and on
     * release.
     */
    public final TimeoutTask timeoutTask;
    public final FrameLayout root;
    public final n sdk;
    /**
     * CompletionCallback entries, each told of every player update by PlaybackListener.onUpdate.
     */
    public final ArrayList completionListeners;
    /**
     * CompanionAdSlot entries, registered with the container session when user interaction is
     * enabled.
     */
    public final ArrayList adSizes;
    /**
     * Refreshable entries added by attach and run over a copy when playback ends.
     */
    public final ArrayList callbacks;
    public final VastEventListener listener;
    public CuePointsHolder adLoader;
    /**
     * Non-null only while a load is pending; compared by reference with each response's request
     * token.
     */
    public Object loadToken;
    /**
     * Last load or playback error; a successful load sets it back to null.
     */
    public AdError error;
    /**
     * Media file URI from the loaded ad; null before a load succeeds and after release.
     */
    public URI tagUri;
    public String clickThroughUrl;
    public Thumbnail thumbnail;
    public boolean thumbnailEnabled;
    public AdListeners listeners;
    public FrameLayout container;
    public Player player;
    /**
     * Set when playback ends; PlayerSyncListener then calls restore instead of a plain play.
     */
    public boolean completed;
    /**
     * Playback position stored by PlaybackListener.onPause and applied once by restore.
     */
    public int savedPosition;
    /**
     * Natural video size; keeps the UNSET_SIZE values until a load reports positive dimensions.
     */
    public int width;
    public int height;

    public VastAdView(final Context context,
                       final boolean userInteractionEnabled) {
        completionListeners = new ArrayList(1);
        adSizes = new ArrayList(1);
        callbacks = new ArrayList();
        width = UNSET_SIZE[0];
        height = UNSET_SIZE[1];
        this.context = context;
        completed = false;
        savedPosition = 0;
        // Uses the main looper, so the timeout task runs on the UI thread whichever thread posts
        // it.
        handler = new Handler(Looper.getMainLooper());
        timeoutTask = new TimeoutTask(this);
        root = new FrameLayout(context);
        if (n.c == null) {
            n.c = new n(28);
        }
        sdk = n.c;
        final PlayerSettings settings = new PlayerSettings();
        settings.skipAds = false;
        settings.skipTimeoutSeconds = 5;
        listener = new VastEventListener();
        final ContainerSession container = new ContainerSession(root,
                listener);
        adLoader = new CuePointsHolder(context,
                AdUrls.DEFAULT_URI,
                settings,
                container);
        // release removes the listener from both of these lists, so registration and removal must
        // stay in step.
        adLoader.errorDispatcher.listeners.add(listener);
        adLoader.adErrorListeners.add(listener);
        // With user interaction enabled, two companion slots that share one vertical layout are
        // offered: 300x250 first, then 320x50.
        if (userInteractionEnabled) {
            final LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            final BannerSize medium = BannerSize.MEDIUM_BANNER;
            CompanionAdSlot media = new CompanionAdSlot();
            media.container = layout;
            media.width = medium.width;
            media.height = medium.height;
            adSizes.add(media);
            final BannerSize small = BannerSize.SMALL_BANNER;
            media = new CompanionAdSlot();
            media.container = layout;
            media.width = small.width;
            media.height = small.height;
            adSizes.add(media);
            container.setAdSizes(adSizes);
        }
    }

    /**
     * Only a ready view can be attached; a call made before a successful load does nothing.
     */
    public void attach(final Context videoContext,
                        final FrameLayout target,
                        final VisibilityAction visibilityObserver) {
        if (!isReady()) {
            return;
        }
        final AndroidVideoPlayer player = new AndroidVideoPlayer(tagUri,
                new PlayerSyncListener(this));

        // Order matters: when playback ends, the visibility observer runs before the end-card
        // refresh.
        callbacks.add(visibilityObserver);
        callbacks.add(new RefreshListener(this));
        this.player = player;
        player.addListener(new PlaybackListener(this));

        final FrameLayout videoRoot = root;
        // root may still sit in a previous target, and Android throws when a view that already has
        // a parent is added again.
        ViewUtils.removeFromParent(videoRoot);

        final TextureView textureView = new TextureView(videoContext);
        // The MediaPlayer is built only once this TextureView's surface exists, through
        // SurfaceListener.
        textureView.setSurfaceTextureListener(new SurfaceListener(player,
                textureView));
        player.infoListener = new InfoListener(this,
                textureView);

        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        // Texture first and root second: later children draw on top, so the loader's container
        // lies over the video.
        target.addView(textureView, layoutParams);
        target.addView(videoRoot, layoutParams);

        if (adSizes.size() >= 1) {
            final CompanionAdSlot adSize = (CompanionAdSlot) adSizes.get(0);
        }

        // Kept so that release can empty the target.
        this.container = target;
    }

    /**
     * Scales the natural size to the parent width, keeping the aspect ratio with integer division:
     * 640x360 in a 320-wide parent gives {320, 360*320/640} = {320, 180}. A non-positive or equal
     * parent width returns the natural size, and an unknown size returns the UNSET_SIZE array
     * itself.
     */
    public int[] computeSize(final int parentWidth) {
        final boolean b = width == UNSET_SIZE[0] || height == UNSET_SIZE[1];
        if (!b) {
            if (parentWidth > 0 && parentWidth != width) {
                return new int[]{parentWidth, height * parentWidth
                        / width};
            }
            return new int[]{width, height};
        }
        return UNSET_SIZE;
    }

    /**
     * A repeated call keeps the existing thumbnail and its cached bitmaps.
     */
    public void enableThumbnail() {
        thumbnailEnabled = true;
        if (thumbnail == null) {
            thumbnail = new Thumbnail();
        }
    }

    /**
     * Returns null unless thumbnails are enabled and created. With firstFrame it shows the cached
     * frame at offset 0 as a non-clickable poster; otherwise it shows the end card through
     * refresh. The image view is returned even when no bitmap could be set.
     */
    public ImageView getThumbnailView(final boolean firstFrame) {
        if (!thumbnailEnabled) {
            return null;
        }
        final Thumbnail thumbnail = this.thumbnail;
        if (thumbnail == null) {
            return null;
        }

        if (firstFrame) {
            if (tagUri != null) {
                if (thumbnail.posterBitmap == null) {
                    thumbnail.posterBitmap = AdUtils.getVideoFrame(tagUri.toString(), 0L);
                }
                final Bitmap posterBitmap = thumbnail.posterBitmap;
                if (posterBitmap != null) {
                    final ImageView imageView = thumbnail.imageView;
                    imageView.setImageBitmap(posterBitmap);
                    imageView.setClickable(false);
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            thumbnail.refresh();
        }
        return this.thumbnail.imageView;
    }

    /**
     * Token and timeout are cleared first, so any response still in flight is ignored. The loader
     * listener is then unregistered, the listeners are told to collapse, the bitmaps are dropped
     * and the attached target is emptied. Afterwards isReady is false because tagUri is null.
     */
    public void release() {
        loadToken = null;
        handler.removeCallbacks(timeoutTask);
        if (adLoader != null) {
            final VastEventListener listener = this.listener;
            adLoader.errorDispatcher.listeners.remove(listener);
            adLoader.adErrorListeners.remove(listener);
            adLoader = null;
        }
        AdEventDispatcher listeners = this.listeners;
        if (listeners != null) {
            listeners.notifyCollapse();
        }
        tagUri = null;
        final Thumbnail thumbnail = this.thumbnail;
        if (thumbnail != null) {
            thumbnail.posterBitmap = null;
            thumbnail.endCardBitmap = null;
            this.thumbnail = null;
        }
        ViewGroup viewGroup = container;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            container = null;
        }
    }

    /**
     * Ready means a load ended with a media URI: while a load is pending the token is set, and
     * after a failed first load tagUri is still null, so both cases give false.
     */
    public boolean isReady() {
        if (loadToken == null) {
            final URI tagUri = this.tagUri;
            return tagUri != null;
        }
        return false;
    }

    public void resume() {
        if (!isReady()) {
            return;
        }
        final Player player = this.player;
        if (player != null) {
            player.release();
        }
    }

    /**
     * Only a PLAYING player is paused; the other playable states are left as they are.
     */
    public void pause() {
        if (!isReady()) {
            return;
        }
        final Player player = this.player;
        if (player != null) {
            final Player.PlayerState state = player.getState();
            if (state.isPlayable()) {
                if (state == Player.PlayerState.PLAYING) {
                    player.pause();
                }
            }
        }
    }

    /**
     * Resumes the ad by seeking once to the saved position, then playing if the state allows.
     * Example: a savedPosition of 4200 seeks to 4200 and resets to 0, so a second restore plays
     * from the player's current position.
     */
    public void restore() {
        if (!isReady()) {
            return;
        }

        final Player player = this.player;
        if (player == null) {
            return;
        }
        final int savedPosition = this.savedPosition;
        if (savedPosition > 0) {
            player.seekTo(savedPosition);
            this.savedPosition = 0;
        }
        if (player.getState().isPlayable()) {
            player.play();
        }
    }

    /**
     * Prepares the attached player; before attach there is no player and nothing happens.
     */
    public void start() {
        if (!isReady()) {
            return;
        }
        final Player player = this.player;
        if (player != null) {
            player.prepare();
        }
    }

    static {
        // Shared sentinel for unknown sizes; computeSize and the constructor compare and copy it
        // element by element.
        UNSET_SIZE = new int[]{-1, -1};

        final List list = Arrays.asList(new CreativeType[]{CreativeType.PRIMARY, CreativeType.SECONDARY});
        final TypeSet types = new TypeSet(0);
        if (list != null) {
            types.addAll(list);
        }
    }
}
