/*
 * Player facade that builds an audio and a video renderer and a PlayerState2 core, then forwards
 * queries and commands to that core. Renderer commands go through PlayerMessage objects sent to
 * the internal player, filtered by renderer track type (1 for audio, 2 for video). The constructor
 * wires the analytics collector into the core, the listener sets and the bandwidth meter, and sets
 * up volume, focus and lock managers. Surface changes send the new surface to video renderers and
 * wait for delivery before releasing an owned old surface. Public methods expect the application
 * looper's thread and log a warning otherwise.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

public final class MediaPlayerImpl extends BasePlayer {
    public final PlayerState2 internalPlayer;
    public final AnalyticsCollector analyticsCollector;
    public final AudioFocusManager audioFocusManager;
    public final AdSlotGroup wakeLockManager;
    public final AdSlotGroup wifiLockManager;
    public final StreamVolumeManager streamVolumeManager;
    public final Renderer[] renderers;
    public final CopyOnWriteArraySet videoListeners;
    public final CopyOnWriteArraySet audioListeners;
    public final CopyOnWriteArraySet deviceListeners;
    public final CopyOnWriteArraySet textListeners;
    public final CopyOnWriteArraySet metadataListeners;
    public final float volume;
    public final ComponentListener componentListener;
    public  boolean initialized;
    /**
     * Set after the first wrong-thread warning so that only the first warning carries an
     * exception.
     */
    public   boolean  wrongThreadReported;
    /**
     * Last size reported to video listeners; starts at 0x0 and changes only through
     * onSurfaceSizeChanged.
     */
    public int surfaceWidth;
    public int surfaceHeight;
    public Surface surface;
    public DeviceVolumeRange deviceVolumeRange;
    public int repeatMode;
    /**
     * True only when this player must release the current surface itself; a surface taken from a
     * SurfaceHolder is not owned.
     */
    public boolean ownsSurface;
    public SurfaceHolder surfaceHolder;

    /**
     * The minimum comes from the audio manager only on SDK 28 and later and is 0 on older
     * versions; the maximum always comes from getStreamMaxVolume for the stored stream type.
     */
    public static DeviceVolumeRange readDeviceVolumeRange(StreamVolumeManager StreamVolumeManager) {
        return new DeviceVolumeRange(
                Utils.sdkInt >= 28 ? StreamVolumeManager.audioManager.getStreamMinVolume(StreamVolumeManager.streamType) : 0,
                StreamVolumeManager.audioManager.getStreamMaxVolume(StreamVolumeManager.streamType));
    }

    public static void updateWakeLocks(MediaPlayerImpl MediaPlayerImpl) {
        MediaPlayerImpl.verifyApplicationThread();
        // State 1 and state 4 drop both locks, states 2 and 3 hold them only while playWhenReady
        // is true, and any other state throws.
        switch (MediaPlayerImpl.internalPlayer.playbackInfo.playbackState) {
            case 1:
                MediaPlayerImpl.wakeLockManager.setStayAwake(false);
                MediaPlayerImpl.wifiLockManager.setStayAwake(false);
                return;
            case 2:
            case 3:
                MediaPlayerImpl.verifyApplicationThread();
                MediaPlayerImpl.wakeLockManager.setStayAwake(MediaPlayerImpl.internalPlayer.playbackInfo.playWhenReady);
                MediaPlayerImpl.verifyApplicationThread();
                boolean z = MediaPlayerImpl.internalPlayer.playbackInfo.playWhenReady;
                MediaPlayerImpl.wifiLockManager.setStayAwake(z);
                return;
            case 4:
                MediaPlayerImpl.wakeLockManager.setStayAwake(false);
                MediaPlayerImpl.wifiLockManager.setStayAwake(false);
                return;
            default:
                throw new IllegalStateException();
        }
    }

    public MediaPlayerImpl(Context context, TypedHolder audioAttributes, TrackSelector trackSelector, LoadControl loadControl, BandwidthMeter bandwidthMeter, AnalyticsCollector analyticsCollector, Looper applicationLooper) {
        super(0);
        new AtomicReference<>(new TrackParameters(context).build());
        Checks.init(context);
        // Validates the default buffer durations against each other.
        LoadControl.checkAtLeast("bufferForPlaybackMs", 2500, 0, "0");
        LoadControl.checkAtLeast("bufferForPlaybackAfterRebufferMs", 5000, 0, "0");
        LoadControl.checkAtLeast("minBufferMs", 50000, 2500, "bufferForPlaybackMs");
        LoadControl.checkAtLeast("minBufferMs", 50000, 5000, "bufferForPlaybackAfterRebufferMs");
        LoadControl.checkAtLeast("maxBufferMs", 50000, 50000, "minBufferMs");
        LoadControl.checkAtLeast("backBufferDurationMs", 0, 0, "0");
        BandwidthMeter.getInstance(context);
        new CopyOnWriteArraySet();
        TimelineBuilder period = new TimelineBuilder();
        new TimelineWrapper(period);
        if (Looper.myLooper() == null) {
            Looper.getMainLooper();
        }
        ClockHolder clockHolder = ClockHolder.DEFAULT;
        SystemClock clock = SystemClock.DEFAULT;
        this.analyticsCollector = analyticsCollector;
        this.initialized = false;
        this.componentListener = new ComponentListener(this);
        this.videoListeners = new CopyOnWriteArraySet();
        this.audioListeners = new CopyOnWriteArraySet();
        new CopyOnWriteArraySet();
        CopyOnWriteArraySet metadataOutputs = new CopyOnWriteArraySet();
        this.deviceListeners = new CopyOnWriteArraySet();
        this.textListeners = new CopyOnWriteArraySet();
        this.metadataListeners = new CopyOnWriteArraySet();
        Handler handler = new Handler(applicationLooper);
        boolean needsWorkaround = AudioRenderer.deviceNeedsWorkaround;
        // Exactly two renderers, audio first and video second; sendRendererMessage and
        // setVideoSurfaceInternal loop over two entries and depend on this length.
        this.renderers = new Renderer[]{new AudioRenderer((Context) audioAttributes.payload, handler, this.componentListener), new VideoRenderer((Context) audioAttributes.payload, handler, this.componentListener)};
        this.volume = 1.0f;
        this.repeatMode = 0;
        Collections.emptyList();
        CopyOnWriteArraySet metadataListeners = this.metadataListeners;
        CopyOnWriteArraySet textListeners = this.textListeners;
        this.internalPlayer = new PlayerState2(this.renderers, trackSelector, loadControl, bandwidthMeter, analyticsCollector, clock, applicationLooper);
        // The collector may be reused only if it has no player yet or has no tracked periods,
        // since its player is replaced on the next line.
        Preconditions.check(analyticsCollector.player == null || analyticsCollector.periodTracker.periods.isEmpty());
        analyticsCollector.player = this.internalPlayer;
        this.internalPlayer.listeners.addIfAbsent(new ForwardingListener(analyticsCollector));
        this.internalPlayer.listeners.addIfAbsent(new ForwardingListener(this.componentListener));
        textListeners.add(analyticsCollector);
        this.videoListeners.add(analyticsCollector);
        metadataListeners.add(analyticsCollector);
        this.audioListeners.add(analyticsCollector);
        metadataOutputs.add(analyticsCollector);
        TypedHolder bandwidthMeters2 = bandwidthMeter.listeners;
        // Removing before adding keeps the collector from being registered with the bandwidth
        // meter twice.
        bandwidthMeters2.removeListener(analyticsCollector);
        ((CopyOnWriteArrayList) bandwidthMeters2.payload).add(new EventDispatcher(handler, analyticsCollector));
        EventSink eventSink = new EventSink(context, handler, this.componentListener);
        // A receiver still registered from the new sink is unregistered here, so none stays
        // registered at first.
        if (eventSink.registered) {
            ((Context) eventSink.context).unregisterReceiver((NoisyAudioReceiver) eventSink.receiver);
            eventSink.registered = false;
        }
        this.audioFocusManager=new AudioFocusManager( context, handler,this.componentListener);
       Utils.areEqual(null, null);
        this.streamVolumeManager=new StreamVolumeManager( context, handler, this.componentListener);
        StreamVolumeManager streamVolumeManager1 = this.streamVolumeManager;
        // Forces the volume manager onto stream type 3, re-registers it and refreshes
        // deviceVolumeRange when the range read for that stream differs.
        if (streamVolumeManager1.streamType != 3) {
            streamVolumeManager1.streamType = 3;
            streamVolumeManager1.register();
            ComponentListener componentListener2 = (ComponentListener) streamVolumeManager1.listener;
            DeviceVolumeRange deviceVolumeRange = readDeviceVolumeRange(componentListener2.player.streamVolumeManager);
            MediaPlayerImpl player = componentListener2.player;
            if (!deviceVolumeRange.equals(player.deviceVolumeRange)) {
                player.deviceVolumeRange = deviceVolumeRange;
                Iterator it = player.deviceListeners.iterator();
                if (it.hasNext()) {
                    Casts.fail(it.next());
                    throw null;
                }
            }
        }

        this.wakeLockManager=new AdSlotGroup(context, 2);
        // Both branches disable the lock and apply it, so the wake lock starts released whatever
        // its type.
        switch (wakeLockManager.type){
            case 2:
                wakeLockManager.enabled=false;
                wakeLockManager.apply();
                break;
            default:
                wakeLockManager.enabled=false;
                wakeLockManager.apply();
                break;
        }
        this.wifiLockManager=new AdSlotGroup(context, 3);
        // As above, the wifi lock starts released whatever its type.
        switch (wifiLockManager.type){
            case 2:
                wifiLockManager.enabled=false;
                wifiLockManager.apply();
                break;
            default:
                wifiLockManager.enabled=false;
                wifiLockManager.apply();
                break;
        }
        this.deviceVolumeRange = readDeviceVolumeRange(streamVolumeManager);
        // Initial messages: audio renderers get the clock holder as type 3 and the value false as
        // type 101, and video renderers get 1 as type 4.
        sendRendererMessage(1, clockHolder, 3);
        sendRendererMessage(2, 1, 4);
        sendRendererMessage(1, this.initialized, 101);
    }

    @Override
    public final int getCurrentPeriodIndex() {
        throw null;
    }

    @Override
    public final int getCurrentWindowIndex() {
        verifyApplicationThread();
        // Forwarded to the core after the thread check; the same pattern holds for
        // getCurrentPosition.
        return this.internalPlayer.getCurrentWindowIndex();
    }

    @Override
    public final long getCurrentPosition() {
        verifyApplicationThread();
        return this.internalPlayer.getCurrentPosition();
    }

    @Override
    public final long getContentPosition() {
        throw null;
    }

    @Override
    public final boolean isPlayingAd() {
        throw null;
    }

    @Override
    public final int getCurrentAdIndexInAdGroup() {
        throw null;
    }

    @Override
    public final int getCurrentAdGroupIndex() {
        throw null;
    }

    @Override
    public final long getContentBufferedPosition() {
        throw null;
    }

    @Override
    public final Timeline getCurrentTimeline() {
        throw null;
    }

    public final void onSurfaceSizeChanged(int width, int height) {
        // Listeners are told only about a real change, so reporting 0x0 while already 0x0 sends
        // nothing.
        if (width != this.surfaceWidth || height != this.surfaceHeight) {
            this.surfaceWidth = width;
            this.surfaceHeight = height;
            Iterator it = videoListeners.iterator();
            while (it.hasNext()) {
                ((VideoListener) it.next()).onSizeChanged();
            }
        }
    }

    /**
     * The flag is 1 only when playWhenReady is true and reason is not -1, and suppression is 1
     * only when the flag is 1 and reason is not 1. Example: true with reason 0 gives flag 1 and
     * suppression 1, true with reason 1 gives flag 1 and suppression 0, and true with reason -1
     * gives flag 0 and suppression 0.
     */
    public final void setPlayWhenReadyInternal(int reason, int playbackSuppressionReason, boolean playWhenReady) {
        int suppressionReason = 0;
        int playWhenReadyFlag;
        if (playWhenReady) {
            if (reason != -1) {
                playWhenReadyFlag = 1;
            } else {
                reason = -1;
                playWhenReadyFlag = 0;
            }
        } else {
            playWhenReadyFlag = 0;
        }
        if (playWhenReadyFlag != 0 && reason != 1) {
            suppressionReason = 1;
        }
        PlayerState2 player = this.internalPlayer;
        PlaybackInfo playbackInfo = player.playbackInfo;
        // Nothing happens unless the flag or the suppression reason differs from the current
        // playback info.
        if ((playbackInfo.playWhenReady ? 1 : 0) != playWhenReadyFlag || playbackInfo.playbackSuppressionReason != suppressionReason) {
            // Masking values capture the current window, period and position before the change is
            // posted to the internal thread, and pendingOperationAcks counts the change as
            // awaiting acknowledgement.
            player.maskingWindowIndex = player.getCurrentWindowIndexInternal();
            player.maskingPeriodIndex = player.getCurrentPeriodIndex();
            player.maskingWindowPositionMs = player.getCurrentPosition();
            player.pendingOperationAcks++;
            PlaybackInfo newPlaybackInfo = player.playbackInfo.copyWithPlayWhenReady(suppressionReason, playWhenReadyFlag != 0);
            // Message 1 carries the flag and suppression reason as its two int arguments, and the
            // new playback info is applied locally on the next line.
            player.playerInternal.handlerWrapper.handler.obtainMessage(1, playWhenReadyFlag, suppressionReason).sendToTarget();
            player.updatePlaybackInfo(newPlaybackInfo, false, 4, 0, playbackSuppressionReason, false);
        }
    }

    /**
     * Every renderer whose track type matches gets its own PlayerMessage, stamped with the current
     * timeline and window index; type and payload must be set before send, which the checks
     * enforce.
     */
    public final void sendRendererMessage(int trackType, Object message, int messageType) {
        int length = this.renderers.length;

        for (int i = 0; i < 2; i++) {
            Renderer renderer = this.renderers[i];
            if (renderer.trackType == trackType) {
                PlayerState2 playerState2 = this.internalPlayer;
                PlayerMessage playerMessage = new PlayerMessage(playerState2.playerInternal, renderer, playerState2.playbackInfo.timeline, playerState2.getCurrentWindowIndex(), playerState2.clock);
                Preconditions.check(!playerMessage.sent);
                playerMessage.type = messageType;
                Preconditions.check(!playerMessage.sent);
                playerMessage.payload = message;
                playerMessage.send();
            }
        }
    }

    /**
     * Sends the surface (which may be null) to each video renderer as message type 1 and keeps the
     * sent messages so that their delivery can be awaited.
     */
    public final void setVideoSurfaceInternal(Surface surface, boolean ownsSurface) {
        ArrayList<PlayerMessage> arrayList = new ArrayList();
        int length = this.renderers.length;
        for (int i = 0; i < 2; i++) {
            Renderer renderer = this.renderers[i];
            if (renderer.trackType == 2) {
                PlayerState2 playerState2 = this.internalPlayer;
                PlayerMessage playerMessage = new PlayerMessage(playerState2.playerInternal, renderer, playerState2.playbackInfo.timeline, playerState2.getCurrentWindowIndex(), playerState2.clock);
                Preconditions.check(!playerMessage.sent);
                playerMessage.type = 1;
                Preconditions.check(!playerMessage.sent);
                playerMessage.payload = surface;
                playerMessage.send();
                arrayList.add(playerMessage);
            }
        }
        // When a different surface was set before, the method blocks until every renderer has
        // processed the new one, so the old surface is no longer in use when it is released.
        if (this.surface != null && this.surface != surface) {
            try {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    PlayerMessage playerMessage1 = (PlayerMessage) it.next();
                    synchronized (playerMessage1) {
                        Preconditions.check(playerMessage1.sent);
                        // Waiting on the handler's own thread could never finish, so the wait is
                        // refused there.
                        Preconditions.check(playerMessage1.handler.getLooper().getThread() != Thread.currentThread());
                        while (!playerMessage1.processed) {
                            playerMessage1.wait();
                        }
                    }
                }
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the old surface is still released without
                // waiting for the rest.
                Thread.currentThread().interrupt();
            }
            // A surface supplied by a holder is never released here because ownsSurface is false
            // for it.
            if (this.ownsSurface) {
                this.surface.release();
            }
        }
        this.surface = surface;
        this.ownsSurface = ownsSurface;
    }

    public final void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        verifyApplicationThread();
        // The old holder's callback is removed first so that it no longer reports to this player.
        if (this.surfaceHolder != null) {
            this.surfaceHolder.removeCallback(this.componentListener);
            this.surfaceHolder = null;
        }
        if (surfaceHolder != null) {
            verifyApplicationThread();
            // Video renderers get message type 8 with a null payload before the new holder is
            // attached.
            sendRendererMessage(2, null, 8);
        }
        this.surfaceHolder = surfaceHolder;
        if (surfaceHolder == null) {
            setVideoSurfaceInternal(null, false);
            onSurfaceSizeChanged(0, 0);
            return;
        }
        surfaceHolder.addCallback(this.componentListener);
        Surface surface = surfaceHolder.getSurface();
        // A missing or invalid surface clears the video surface and reports 0x0, just as a null
        // holder does.
        if (surface == null || !surface.isValid()) {
            setVideoSurfaceInternal(null, false);
            onSurfaceSizeChanged(0, 0);
            return;
        }
        setVideoSurfaceInternal(surface, false);
        Rect surfaceFrame = surfaceHolder.getSurfaceFrame();
        onSurfaceSizeChanged(surfaceFrame.width(), surfaceFrame.height());
    }

    public final long getCurrentPositionUs() {
        verifyApplicationThread();
        PlayerState2 playerState2 = this.internalPlayer;
        // For an ad, the period is looked up and its ad group entry read, which throws on a bad
        // index, and the result is the constant -9223372036854775807 passed through usToMs.
        if (playerState2.isPlayingAd()) {
            PlaybackInfo playbackInfo = playerState2.playbackInfo;
            Status periodId = playbackInfo.periodId;
            Object periodUid = periodId.periodUid;
            Timeline timeline = playbackInfo.timeline;
            TimelineBuilder period = playerState2.period;
            timeline.getPeriodByUid(periodUid, period);
            period.adPlaybackState.adGroups[periodId.adGroupIndex].getClass();
        } else {
            Timeline timeline = playerState2.playbackInfo.timeline;
            // An empty timeline returns the constant -9223372036854775807 directly, without
            // conversion.
            if (timeline.isEmpty()) {
                return -9223372036854775807L;
            }
            timeline.getWindow(playerState2.getCurrentWindowIndex(), (Window) playerState2.window).getClass();
            return TimeUtils.usToMs(0L);
        }
       return TimeUtils.usToMs(-9223372036854775807L);
    }

    public final void verifyApplicationThread() {
        // Compares the calling looper with the looper of the core's application handler, so any
        // other thread logs a warning.
        if (Looper.myLooper() != this.internalPlayer.applicationHandler.getLooper()) {
            PlayerLog.warn("Player is accessed on the wrong thread. See https://exoplayer.dev/issues/player-accessed-on-wrong-thread", this.wrongThreadReported ? null : new IllegalStateException());
            this.wrongThreadReported = true;
        }
    }

}
