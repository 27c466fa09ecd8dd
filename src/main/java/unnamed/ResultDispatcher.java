/*
 * On run, reaches the player through the holder's listener, cast to PlayerComponentListener, and
 * sends one analytics event that carries the decoder stats.
 */
package unnamed;

/**
 * Forwards a decoder event to the player's analytics; {@code caseIndex} selects the event.
 */
public final class ResultDispatcher implements Runnable {

    public final int caseIndex;
    public final EventRelay holder;
    public final DecoderStats source;

    public ResultDispatcher(EventRelay holder, DecoderStats source, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = holder;
        this.source = source;
    }

    @Override
    public final void run() {
        // Index 0 stamps the event with the reading period's time and sends id 1015. Every other
        // index stamps it with the playing period's time and sends id 1020 wrapped in an
        // AnalyticsEventTask.
        switch (this.caseIndex) {
            case 0: {
                VideoEventListener listener = (VideoEventListener) this.holder.listener;
                int sdkVersion = DeviceInfo.sdkVersion;
                PlayerImpl player = ((PlayerComponentListener) listener).player;
                player.getClass();
                AnalyticsDispatcher analytics = player.analytics;
                EventStamp stamp = analytics.readingPeriodEventTime();
                analytics.sendEvent(stamp, 1015, new EventRelay(stamp, this.source, 12));
                return;
            }
            default: {
                EventRelay holder = this.holder;
                DecoderStats source = this.source;
                holder.getClass();
                // The empty block only acquires and releases the monitor of source, so run waits
                // for any thread holding that lock before it goes on to use source.
                synchronized (source) {
                }
                VideoEventListener listener = (VideoEventListener) holder.listener;
                int sdkVersion = DeviceInfo.sdkVersion;
                AnalyticsDispatcher analytics = ((PlayerComponentListener) listener).player.analytics;
                EventStamp stamp = analytics.eventTimeFor(analytics.periodTracker.playingPeriod);
                analytics.sendEvent(stamp, 1020, new AnalyticsEventTask(stamp, source, 2));
                return;
            }
        }
    }
}
