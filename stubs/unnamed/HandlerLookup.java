// Stand-in for Otto's HandlerFinder: finds the @Produce and @Subscribe methods of an object.
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HandlerLookup {

    /** At most one producer per event type; the type is the method's return type. */
    public Map<Class<?>, ProducerMethod> findProducers(Object obj) {
        Map<Class<?>, ProducerMethod> found = new HashMap<>();
        for (Method method : annotatedMethods(obj.getClass(), Produce.class)) {
            Class<?> type = method.getReturnType();
            if (method.getParameterTypes().length != 0 || type == void.class) {
                throw new IllegalArgumentException("Method " + method
                        + " has @Produce but takes arguments or returns nothing.");
            }
            if (found.containsKey(type)) {
                throw new IllegalArgumentException("Producer for type " + type + " already found on "
                        + obj.getClass() + ".");
            }
            found.put(type, new ProducerMethod(obj, method));
        }
        return found;
    }

    /** The handlers of each event type; the type is the method's one parameter. */
    public Map<Class<?>, Set<SubscriberMethod>> findSubscribers(Object obj) {
        Map<Class<?>, Set<SubscriberMethod>> found = new HashMap<>();
        for (Method method : annotatedMethods(obj.getClass(), Subscribe.class)) {
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1) {
                throw new IllegalArgumentException("Method " + method
                        + " has @Subscribe but takes " + params.length + " arguments.");
            }
            Set<SubscriberMethod> handlers = found.get(params[0]);
            if (handlers == null) {
                handlers = new HashSet<>();
                found.put(params[0], handlers);
            }
            handlers.add(new SubscriberMethod(obj, method));
        }
        return found;
    }

    /**
     * The public methods carrying the annotation, declared by the class or its superclasses; one
     * annotated at several levels is taken once. Calls reach the object's own override.
     */
    private static List<Method> annotatedMethods(Class<?> cls,
            Class<? extends java.lang.annotation.Annotation> annotation) {
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isBridge() || method.isSynthetic()
                        || !method.isAnnotationPresent(annotation)
                        || !seen.add(method.getName() + Arrays.toString(method.getParameterTypes()))) {
                    continue;
                }
                if (!Modifier.isPublic(method.getModifiers())) {
                    throw new IllegalArgumentException("Method " + method + " has @"
                            + annotation.getSimpleName() + " but is not public.");
                }
                methods.add(method);
            }
        }
        return methods;
    }
}
