// Stand-in for the Facebook SDK's FacebookSdk (obfuscated m): its background executor.
package com.facebook;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public final class m {
    private static final Executor executor = Executors.newSingleThreadExecutor();
    // The lock the app takes to hand the SDK its executor (AppServices.applyExecutor), and that executor.
    public static final ReentrantLock j = new ReentrantLock();
    public static volatile Executor c;

    /** An SDK logging behaviour (obfuscated LoggingBehavior constant); NotificationWrapper only names it. */
    public static final m a_3 = new m();

    private m() {
    }

    public static Executor c() {
        Executor handed = c;
        return handed != null ? handed : executor;
    }
}
