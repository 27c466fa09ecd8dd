/*
 * Tests the RankedRequest lifecycle by logging each callback into a single events list and
 * comparing the whole sequence. The Request subclass logs onStart and each delivery or failure,
 * Result logs each release, and the listener logs completion and finishing. Each test starts from
 * a request with maxPending 3 that has been attached twice in setUp. The checks cover delivery,
 * refusal, rank adjustment, late results, retries and finishing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RankedRequestTest {
    private final List<String> events = new ArrayList<>();
    private final RequestTracker tracker = new RequestTracker();
    private Request request;

    private final class Request extends RankedRequest {
        Request(int maxPending) {
            // The owner carries placement "p1", which prefixes every failure message, for example
            // "fail p1: no fill".
            super(new RequestOwner(tracker, "p1", "feed"), new AdCallback() {
                @Override
                public boolean deliver(LoadResult item) {
                    events.add("deliver " + item.getSource());
                    return !item.getSource().equals("refused");
                }

                @Override
                public void fail(String error) {
                    events.add("fail " + error);
                }
            }, maxPending, tracker);
        }

        @Override
        public void onStart() {
            events.add("start");
        }
    }

    private final class Result implements LoadResult {
        final String source;

        Result(String source) {
            this.source = source;
        }

        @Override
        public void release() {
            events.add("release " + source);
        }

        @Override
        public String getSource() {
            return source;
        }
    }

    private final RequestListener listener = new RequestListener() {
        @Override
        public void onComplete(RankedRequest r) {
            events.add("complete");
        }

        @Override
        public void onFinished(RankedRequest r, boolean showAd) {
            events.add("finished " + showAd);
        }
    };

    @Before
    public void attach() {
        request = new Request(3);
        request.attach(listener);
        request.attach(listener);
    }

    @Test
    public void attachStartsOnceAndRegistersWithTheTracker() {
        assertEquals(List.of("start"), events);
        // The tracker keys each active request to its owner, so the placement can be read back
        // from it.
        assertEquals("p1", tracker.activeRequests.get(request).placement);
    }

    @Test
    public void completeDeliversThenEndsTheRequest() {
        request.complete(new Result("admob"));
        // Once complete() has ended the request, a later finish adds no failure and no "finished"
        // event.
        request.finish("late", false, false);

        assertEquals(List.of("start", "deliver admob", "complete"), events);
        // Completing records the source with the tracker and removes the request from its active
        // set.
        assertTrue(tracker.sources.contains("admob"));
        assertTrue(tracker.activeRequests.isEmpty());
    }

    @Test
    public void resultTheCallbackRefusesIsReleased() {
        request.complete(new Result("refused"));

        assertEquals(List.of("start", "deliver refused", "release refused", "complete"), events);
    }

    @Test
    public void negativeRankFailsInsteadOfDelivering() {
        request.adjuster = new RankAdjuster() {
            @Override
            public void observe(LoadResult item) {
                events.add("observe " + item.getSource());
            }

            @Override
            public int rank(LoadResult item) {
                // Any negative rank turns the result into a failure: the adjuster observes it, the
                // result is released, the failure is reported, and the request still completes.
                return -1;
            }
        };
        request.complete(new Result("admob"));

        assertEquals(List.of("start", "observe admob", "release admob", "fail p1: adjusted rank is negative",
                "complete"), events);
    }

    @Test
    public void lateResultIsReleasedAndDeliveredNowhere() {
        request.finish("no fill", false, false);
        // A result that arrives after finish is only released; it is never delivered and completes
        // nothing.
        request.complete(new Result("admob"));

        assertEquals(List.of("start", "fail p1: no fill", "finished false", "release admob"), events);
    }

    @Test
    public void failuresRetryUntilMaxPendingThenFinish() {
        for (int i = 0; i < 3; i++) {
            // Idling the main looper runs the posted restart. The first two failures each add a
            // "start", making three with the one from attach, which reaches maxPending 3, so the
            // third call fails and finishes.
            request.retryOrFinish("no fill", false, true);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(List.of("start", "start", "start", "fail p1: no fill", "finished false"), events);
    }

    @Test
    public void finishWithoutRetryEndsAtOnce() {
        // With retry false, a single failure fails and finishes at once, even with pending room
        // left.
        request.retryOrFinish("no fill", false, false);

        assertEquals(List.of("start", "fail p1: no fill", "finished false"), events);
    }

    @Test
    public void finishShowingAnAdReportsNoFailure() {
        // Finishing with the last flag true reports "finished true" with no failure and clears
        // started.
        request.finish("shown", false, true);

        assertEquals(List.of("start", "finished true"), events);
        assertFalse(request.started);
    }
}
