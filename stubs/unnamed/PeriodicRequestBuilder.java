// Stand-in for androidx.work PeriodicWorkRequest.Builder: period of at least 15 min, flex of 5 min up to the period.
package unnamed;

import java.util.concurrent.TimeUnit;

public final class PeriodicRequestBuilder extends RequestBuilder {
    public static final long MIN_PERIOD_MILLIS = 900000L;
    public static final long MIN_FLEX_MILLIS = 300000L;

    public PeriodicRequestBuilder(Class<?> workerClass, long repeatInterval, TimeUnit repeatUnit,
            long flexInterval, TimeUnit flexUnit) {
        super(workerClass);
        spec.intervalDuration = Math.max(MIN_PERIOD_MILLIS, repeatUnit.toMillis(repeatInterval));
        spec.flexDuration = Math.min(spec.intervalDuration,
                Math.max(MIN_FLEX_MILLIS, flexUnit.toMillis(flexInterval)));
    }

    @Override
    public Object build() {
        return new PeriodicRequest(id, spec, tagSet());
    }
}
