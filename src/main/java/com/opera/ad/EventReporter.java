package com.opera.ad;

import com.opera.ad.request.NetRequest;
import com.opera.ad.request.worker.Dispatcher;
import com.opera.ad.util.Broadcaster;
import com.opera.ad.util.Receiver;

import java.util.List;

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

    /**
     * Hands each item to the receiver, which sends it (PairConsumer posts it as a body).
     */
    public static void report(List<String> items, Receiver receiver) {
        Broadcaster.forEach(items, receiver);
    }
}
