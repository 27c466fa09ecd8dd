/*
 * Callback for a tracking request: success does nothing further, while a failure with a non-empty
 * URL queues a CountryDelivery task for that URL on the shared serial executor.
 */
package com.opera.ad;

import android.text.TextUtils;

import com.opera.ad.request.callback.Callback;
import com.opera.ad.util.AppExecutors;
import com.opera.ad.util.CountryDelivery;

class ReportCallback implements Callback<String> {
    public final TrackingEvent event;
    public final String urlOfEvent;

    public ReportCallback(TrackingEvent event, String urlOfEvent) {
        this.event = event;
        this.urlOfEvent = urlOfEvent;
    }

    @Override
    public final void onSuccess(String result) {
        event.name();
    }

    @Override
    public final void onFailure(String reason) {
        event.name();
        // TextUtils.isEmpty is true for both null and "", so neither case queues a task.
        if (!TextUtils.isEmpty(urlOfEvent)) {
            AppExecutors.INSTANCE.serialExecutor
                    .execute(new CountryDelivery(urlOfEvent, 1));
        }
    }
}
