package com.opera.ad;

import com.opera.ad.request.NetRequest;
import com.opera.ad.request.worker.Dispatcher;

/**
 * Sends tracking event requests to the ad server.
 */
public class EventReporter {

    public static void report(String urlOfEvent, final TrackingEvent event) {
        Dispatcher.getInstance().submit(
                urlOfEvent,
                new ReportCallback(event, urlOfEvent),
                3,
                NetRequest.Purpose.REPORT
        );
    }
}
