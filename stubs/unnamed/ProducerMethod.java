// Stand-in for Otto's EventProducer: one @Produce method of one registered object.
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ProducerMethod {
    public final Object target;
    public final Method method;
    /** False once the object is unregistered; an inactive producer feeds no one. */
    public boolean active = true;

    public ProducerMethod(Object target, Method method) {
        this.target = target;
        this.method = method;
        method.setAccessible(true);
    }

    /**
     * Runs even when active is false, where Otto's produceEvent throws IllegalStateException; a
     * failed call never comes out as InvocationTargetException, which Otto rethrows for anything
     * but an Error.
     */
    public Object produce() {
        try {
            return method.invoke(target);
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
            throw new RuntimeException("Producer " + this + " failed", cause);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ProducerMethod)) {
            return false;
        }
        ProducerMethod other = (ProducerMethod) obj;
        return target == other.target && method.equals(other.method);
    }

    @Override
    public int hashCode() {
        return 31 * System.identityHashCode(target) + method.hashCode();
    }

    @Override
    public String toString() {
        return "[ProducerMethod " + method + "]";
    }
}
