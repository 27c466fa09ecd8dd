package com.opera.ad.util;

import unnamed.TaskRunnable;

/**
 * Lazy object - a wrapper for an object that requires potentially long initialization.
 */
public abstract class Lazy<T> {
    /**
     * A sentinel distinct from every computed value, so a compute() that returns null still counts
     * as initialized.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Object value = UNINITIALIZED;


    /**
     * Computes the value; called once, on first access.
     */
    public abstract T compute();

    /**
     * Invoke @runnable when ready.
     */
    public static void runWhenReady(Lazy<?> object, Runnable runnable) {
        if (object.value != UNINITIALIZED) {
            if (runnable != null)
                AppExecutors.post(runnable);
        } else
            AppExecutors.INSTANCE.execute(new TaskRunnable(object, 12, runnable));
    }

    public final T get() {
        // The volatile read skips the lock once a value is set; the second check under the lock
        // keeps compute() to a single call.
        if (value != UNINITIALIZED)
            return (T) value;
        synchronized(this) {
            if (value == UNINITIALIZED) {
               value = compute();
            }
            return (T) value;
        }
    }

}
