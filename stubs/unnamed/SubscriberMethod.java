// Stand-in for Otto's EventHandler: one @Subscribe method of one registered object.
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SubscriberMethod {
    public final Object target;
    public final Method method;
    /** False once the object is unregistered; an inactive handler gets no more events. */
    public boolean active = true;

    public SubscriberMethod(Object target, Method method) {
        this.target = target;
        this.method = method;
        method.setAccessible(true);
    }

    /**
     * Runs even when active is false, unlike Otto's handleEvent, which throws
     * IllegalStateException once invalidated; runtime causes are rethrown unwrapped, where Otto
     * rethrows the InvocationTargetException.
     */
    public void handle(Object event) {
        try {
            method.invoke(target, event);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Handler " + this + " failed on " + event, cause);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SubscriberMethod)) {
            return false;
        }
        SubscriberMethod other = (SubscriberMethod) obj;
        return target == other.target && method.equals(other.method);
    }

    @Override
    public int hashCode() {
        return 31 * System.identityHashCode(target) + method.hashCode();
    }

    @Override
    public String toString() {
        return "[SubscriberMethod " + method + "]";
    }
}
