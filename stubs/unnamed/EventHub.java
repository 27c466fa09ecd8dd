// Stand-in for Otto's Bus: producers and subscribers by event type, and delivery of posted events.
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class EventHub {
    public final ThreadChecker initializer;
    public final HandlerLookup handlerFinder;
    public final ConcurrentMap<Class<?>, ProducerMethod> producers = new ConcurrentHashMap<>();
    public final ConcurrentMap<Class<?>, Set<SubscriberMethod>> handlersByType =
            new ConcurrentHashMap<>();

    /** Events waiting for delivery on this thread, in posting order. */
    private final ThreadLocal<ArrayDeque<Object[]>> queue =
            ThreadLocal.withInitial(ArrayDeque::new);
    private final ThreadLocal<boolean[]> delivering = ThreadLocal.withInitial(() -> new boolean[1]);

    public EventHub() {
        this(ThreadChecker.MAIN, new HandlerLookup());
    }

    public EventHub(ThreadChecker initializer, HandlerLookup handlerFinder) {
        this.initializer = initializer;
        this.handlerFinder = handlerFinder;
    }

    /** Hands the producer's current value, if any, to one subscriber. */
    public static void invokeProducer(SubscriberMethod handler, ProducerMethod producer) {
        Object event = producer.produce();
        if (event != null && handler.active) {
            handler.handle(event);
        }
    }

    /** Removes every producer and subscriber of the object; throws if any was not registered. */
    public void unregister(Object obj) {
        if (obj == null) {
            throw new NullPointerException("Object to unregister must not be null.");
        }
        initializer.enforce(this);
        for (Map.Entry<Class<?>, ProducerMethod> entry : handlerFinder.findProducers(obj).entrySet()) {
            ProducerMethod registered = producers.get(entry.getKey());
            if (registered == null || !registered.equals(entry.getValue())) {
                throw new IllegalArgumentException("Missing event producer for an annotated method. Is "
                        + obj.getClass() + " registered?");
            }
            producers.remove(entry.getKey()).active = false;
        }
        for (Map.Entry<Class<?>, Set<SubscriberMethod>> entry
                : handlerFinder.findSubscribers(obj).entrySet()) {
            Set<SubscriberMethod> registered = handlersByType.get(entry.getKey());
            if (registered == null || !registered.containsAll(entry.getValue())) {
                throw new IllegalArgumentException("Missing event handler for an annotated method. Is "
                        + obj.getClass() + " registered?");
            }
            for (SubscriberMethod handler : registered) {
                if (entry.getValue().contains(handler)) {
                    handler.active = false;
                }
            }
            registered.removeAll(entry.getValue());
        }
    }

    /**
     * Delivers the event to the subscribers of its class, superclasses and interfaces. An event
     * posted while another is being delivered on this thread waits until that one is done.
     */
    public void dispatch(Object event) {
        if (event == null) {
            throw new NullPointerException("Event to post must not be null.");
        }
        initializer.enforce(this);
        ArrayDeque<Object[]> pending = queue.get();
        for (Class<?> type : typesOf(event.getClass())) {
            Set<SubscriberMethod> handlers = handlersByType.get(type);
            if (handlers != null) {
                for (SubscriberMethod handler : handlers) {
                    pending.add(new Object[] {event, handler});
                }
            }
        }
        boolean[] busy = delivering.get();
        if (busy[0]) {
            return;
        }
        busy[0] = true;
        try {
            Object[] next;
            while ((next = pending.poll()) != null) {
                SubscriberMethod handler = (SubscriberMethod) next[1];
                if (handler.active) {
                    handler.handle(next[0]);
                }
            }
        } catch (RuntimeException | Error e) {
            // A failed handler drops what was still waiting rather than leave it for a later post.
            pending.clear();
            throw e;
        } finally {
            busy[0] = false;
        }
    }

    private static Set<Class<?>> typesOf(Class<?> cls) {
        Set<Class<?>> types = new LinkedHashSet<>();
        List<Class<?>> todo = new ArrayList<>();
        todo.add(cls);
        while (!todo.isEmpty()) {
            Class<?> c = todo.remove(0);
            if (c != null && types.add(c)) {
                todo.add(c.getSuperclass());
                for (Class<?> i : c.getInterfaces()) {
                    todo.add(i);
                }
            }
        }
        return types;
    }
}
