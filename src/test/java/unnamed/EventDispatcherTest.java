/*
 * Tests a static dispatcher that calls @Subscribe methods of registered objects for events of the
 * parameter type or its subtypes, and feeds subscribers from @Produce methods. Registrations live
 * in shared static state, so each test unregisters in finally to keep later tests clean. The tests
 * cover producers registered before or after subscribers, refused duplicate registration, events
 * queued during a post, and postSafely from a worker thread, which delivers on the main thread
 * only once the main looper runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {

    /**
     * LoudGreeting extends Greeting, so a subscriber to Greeting also receives it through the
     * supertype.
     */
    static class Greeting {
        final String text;

        Greeting(String text) {
            this.text = text;
        }
    }

    static class LoudGreeting extends Greeting {
        LoudGreeting(String text) {
            super(text);
        }
    }

    public static class GreetingListener {
        final List<String> seen = new ArrayList<>();
        /**
         * Records the thread of each delivery, which the postSafely test compares with the main
         * thread.
         */
        final List<Thread> threads = new ArrayList<>();

        @Subscribe
        public void onGreeting(Greeting greeting) {
            seen.add(greeting.text);
            threads.add(Thread.currentThread());
        }
    }

    public static class Producer {
        String latest;

        @Produce
        public Greeting produceGreeting() {
            return latest == null ? null : new Greeting(latest);
        }
    }

    @Test
    public void postReachesSubscribersOfTheEventTypeAndItsSupertypes() {
        GreetingListener listener = new GreetingListener();
        EventDispatcher.register(listener);
        try {
            EventDispatcher.post(new Greeting("hi"));
            EventDispatcher.post(new LoudGreeting("HI"));
            // A String matches no subscriber and is dropped without error, so seen holds only the
            // two greetings.
            EventDispatcher.post("not a greeting");
            assertEquals(List.of("hi", "HI"), listener.seen);
        } finally {
            EventDispatcher.unregister(listener);
        }
    }

    @Test
    public void producersFeedSubscribersOnEitherSideOfRegistration() {
        GreetingListener early = new GreetingListener();
        GreetingListener late = new GreetingListener();
        Producer producer = new Producer();
        producer.latest = "cached";
        EventDispatcher.register(early);
        // early registers before the producer and late after it, and each receives the produced
        // value exactly once.
        EventDispatcher.register(producer);
        EventDispatcher.register(late);
        try {
            assertEquals(List.of("cached"), early.seen);
            assertEquals(List.of("cached"), late.seen);
        } finally {
            EventDispatcher.unregister(producer);
            EventDispatcher.unregister(early);
            EventDispatcher.unregister(late);
        }
    }

    @Test
    public void registeringTwiceAndASecondProducerAreRefused() {
        GreetingListener listener = new GreetingListener();
        Producer producer = new Producer();
        EventDispatcher.register(listener);
        EventDispatcher.register(producer);
        try {
            // Both a repeat registration of the same listener and a second producer of Greeting
            // throw IllegalArgumentException.
            assertThrows(IllegalArgumentException.class, () -> EventDispatcher.register(listener));
            assertThrows(IllegalArgumentException.class, () -> EventDispatcher.register(new Producer()));
        } finally {
            EventDispatcher.unregister(producer);
            EventDispatcher.unregister(listener);
        }
    }

    @Test
    public void unregisteredSubscribersHearNothingAndUnknownObjectsAreIgnored() {
        GreetingListener listener = new GreetingListener();
        EventDispatcher.register(listener);
        EventDispatcher.unregister(listener);
        // Unregistering an object that was never registered must not throw.
        EventDispatcher.unregister(new GreetingListener());
        EventDispatcher.post(new Greeting("hi"));
        assertTrue(listener.seen.isEmpty());
    }

    @Test
    public void eventsQueuedDuringAPostArePostedWhenItEnds() {
        GreetingListener listener = new GreetingListener() {
            @Override
            public void onGreeting(Greeting greeting) {
                super.onGreeting(greeting);
                // The size check queues only once. Without it, each delivery of the queued
                // greeting would queue another.
                if (seen.size() == 1) {
                    // Adding to pendingQueue during the first delivery shows that the dispatcher
                    // delivers queued events before post returns and leaves the queue empty.
                    EventDispatcher.instance.pendingQueue.add(new Greeting("queued"));
                }
            }
        };
        EventDispatcher.register(listener);
        try {
            EventDispatcher.post(new Greeting("first"));
            assertEquals(List.of("first", "queued"), listener.seen);
            assertTrue(EventDispatcher.instance.pendingQueue.isEmpty());
        } finally {
            EventDispatcher.unregister(listener);
        }
    }

    @Test
    public void postSafelyFromAnotherThreadDeliversOnTheMainThread() throws Exception {
        GreetingListener listener = new GreetingListener();
        EventDispatcher.register(listener);
        try {
            Thread worker = new Thread(() -> EventDispatcher.postSafely(new Greeting("from worker")));
            worker.start();
            worker.join();
            // After join nothing has been delivered yet: postSafely hands the event to the main
            // looper, which Robolectric runs only when it is idled.
            assertTrue(listener.seen.isEmpty());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("from worker"), listener.seen);
            assertSame(Looper.getMainLooper().getThread(), listener.threads.get(0));
        } finally {
            EventDispatcher.unregister(listener);
        }
    }
}
