/*
 * A request of type 12 whose fetch checks two flags: one controls recording the sequence number in
 * the metrics header, the other controls collecting an extra bundle. It then wraps the bundle in a
 * BundleTask future. A Timer comes from the shared AdSession2 timer factory at construction.
 */
package unnamed;

import android.os.Bundle;

public final class SequencedRequest implements Request {
    public static final Object LOCK = new Object();

    public final String sequenceNumber;
    public final String name;
    public final TrackerListener request;
    public final DataProvider dataProvider;
    public final StateHolder stateHolder;
    public final Timer timer;
    public final MetricsSink header;

    public SequencedRequest(String str, String str2, TrackerListener trackerListener, DataProvider dataProvider, StateHolder stateHolder, MetricsSink fJUtilsMetricsHeader) {
        this.sequenceNumber = str;
        this.name = str2;
        this.request = trackerListener;
        this.dataProvider = dataProvider;
        this.stateHolder = stateHolder;
        this.timer = AdSession2.instance.timerFactory.create();
        this.header = fJUtilsMetricsHeader;
    }

    @Override
    public final int getRequestType() {
        return 12;
    }

    @Override
    public final DataSource fetch() {
        Bundle bundle = new Bundle();
        FlagManager flagManager = FlagManager.instance;
        // Flag values from FlagManager.instance's store are cast to Boolean and unboxed, and the
        // seq_num entry is added only when SEQ_NUM_FLAG is on.
        if ((Boolean) flagManager.store.get(Flags.SEQ_NUM_FLAG)) {
            header.entries.put("seq_num", sequenceNumber);
        }
        if ((Boolean) flagManager.store.get(Flags.EXTRA_BUNDLE_FLAG)) {
            // The listener is told the current state before the provider's bundle is copied in;
            // with this flag off, the bundle stays empty.
            RequestState requestState = stateHolder.state;
            request.onTrackChanged(requestState);
            bundle.putAll(dataProvider.getBundle());
        }
        // The same bundle object is handed to BundleTask together with this request and 0.
        return FutureUtils.createFuture(new BundleTask(this, 0, bundle));
    }
}
