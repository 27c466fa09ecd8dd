/*
 * Routes events through one shared EventHub held by a static singleton. register records an
 * object's producer and subscriber methods in the hub's maps. It then feeds each new producer to
 * subscribers already registered for its type, and each new subscriber from a matching active
 * producer. post dispatches through the hub while counting nested calls, and only the outermost
 * call drains pendingQueue. postSafely lets callers off the main thread hand an event to
 * MainThread2 instead of dispatching it directly.
 */
package unnamed;

import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventDispatcher {
    private static final String TAG = "EventDispatcher";

    public static final EventDispatcher instance = new EventDispatcher();

    public final LinkedList<Object> pendingQueue;
    /**
     * Nesting level of post calls in progress; pendingQueue drains only when this falls back to
     * zero.
     */
    public int depth;
    public final EventHub bus;

    public EventDispatcher() {
        this.pendingQueue = new LinkedList<>();
        this.bus = new EventHub();
    }

    public static void register(Object obj) {
        EventHub hub = instance.bus;
        if (obj == null) {
            throw new NullPointerException("Object to register must not be null.");
        }
        ((ThreadChecker) hub.initializer).enforce(hub);
        Map<Class<?>, ProducerMethod> producers = ((HandlerLookup) hub.handlerFinder).findProducers(obj);
        for (Class<?> cls : producers.keySet()) {
            ProducerMethod producer = producers.get(cls);
            // putIfAbsent allows one producer per event class: a second producer for the same
            // class throws and leaves the first registered.
            ProducerMethod existing = (ProducerMethod) ((ConcurrentMap) hub.producers).putIfAbsent(cls, producer);
            if (existing != null) {
                throw new IllegalArgumentException("Producer method for type " + cls + " found on type " + producer.target.getClass() + ", but already registered by type " + existing.target.getClass() + ".");
            }
            // A new producer is invoked at once for every subscriber already registered for its
            // event class.
            Set set = (Set) ((ConcurrentMap) hub.handlersByType).get(cls);
            if (set != null && !set.isEmpty()) {
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    EventHub.invokeProducer((SubscriberMethod) it.next(), producer);
                }
            }
        }
        Map<Class<?>, Set<SubscriberMethod>> subscribers = ((HandlerLookup) hub.handlerFinder).findSubscribers(obj);
        for (Class<?> cls2 : subscribers.keySet()) {
            Set<SubscriberMethod> handlers = (Set) ((ConcurrentMap) hub.handlersByType).get(cls2);
            if (handlers == null) {
                CopyOnWriteArraySet<SubscriberMethod> created = new CopyOnWriteArraySet<>();
                handlers = created;
                // If another thread installed a set first, putIfAbsent returns that set and it is
                // used instead, so neither thread's handlers are lost.
                Set existingSet = (Set) ((ConcurrentMap) hub.handlersByType).putIfAbsent(cls2, created);
                if (existingSet != null) {
                    handlers = existingSet;
                }
            }
            // addAll returns false when none of this object's handlers are new, which is treated
            // as registering the same object twice.
            if (!handlers.addAll(subscribers.get(cls2))) {
                throw new IllegalArgumentException("Object already registered.");
            }
        }
        // Only this object's new handlers are fed here. producer.active is checked again before
        // each handler, so a producer that becomes inactive partway through stops the loop.
        for (Map.Entry<Class<?>, Set<SubscriberMethod>> entry : subscribers.entrySet()) {
            ProducerMethod producer = (ProducerMethod) ((ConcurrentMap) hub.producers).get(entry.getKey());
            if (producer != null && producer.active) {
                for (SubscriberMethod handler : entry.getValue()) {
                    if (!producer.active) {
                        break;
                    }
                    if (handler.active) {
                        EventHub.invokeProducer(handler, producer);
                    }
                }
            }
        }
    }

    public static void unregister(Object obj) {
        try {
            instance.bus.unregister(obj);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the hub is logged rather than passed on to the
            // caller.
            Log.e(TAG, "Error when unregistering event handler", e);
        }
    }

    public static void post(Object obj) {
        EventDispatcher dispatcher = instance;
        dispatcher.depth++;
        dispatcher.bus.dispatch(obj);
        int remaining = dispatcher.depth - 1;
        dispatcher.depth = remaining;
        if (remaining == 0) {
            // The queue is copied and cleared before reposting, so events queued during this drain
            // go into a fresh queue, and each repost starts again at depth one.
            Object[] pending = dispatcher.pendingQueue.toArray();
            dispatcher.pendingQueue.clear();
            for (Object event : pending) {
                post(event);
            }
        }
    }

    public static void postSafely(Object obj) {
        if (MainThread2.isMainThread()) {
            post(obj);
        } else {
            MainThread2.post(new AdCacheStore(28, obj));
        }
    }
}
