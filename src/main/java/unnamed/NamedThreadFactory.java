/*
 * Creates threads through the platform's default factory and wraps each task in a TaskRunnable
 * that receives this factory. Each thread is named from a prefix plus a counter owned by the
 * factory. Priority and an optional StrictMode policy are kept as public fields, and newThread
 * itself does not read them.
 */
package unnamed;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory
        implements ThreadFactory
{
    public static final ThreadFactory DEFAULT_FACTORY;
    public final String namePrefix;
    public final AtomicLong threadCount;
    public final StrictMode.ThreadPolicy threadPolicy;
    public final int priority;

    static
    {
        DEFAULT_FACTORY = Executors.defaultThreadFactory();
    }

    /**
     * Defaults to background priority and no StrictMode policy.
     */
    public NamedThreadFactory(String namePrefix)
    {
        this(namePrefix, android.os.Process.THREAD_PRIORITY_BACKGROUND, null);
    }

    public NamedThreadFactory(String namePrefix, int priority)
    {
        this(namePrefix, priority, null);
    }

    public NamedThreadFactory(String namePrefix, int priority, StrictMode.ThreadPolicy threadPolicy)
    {
        // The counter starts at 0 and belongs to this factory alone, so two factories with the
        // same prefix can produce equal thread names.
        AtomicLong counter = new AtomicLong();
        this.threadCount = counter;
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public final Thread newThread(Runnable runnable)
    {
        TaskRunnable task = new TaskRunnable(this, 1, runnable);
        Thread thread = DEFAULT_FACTORY.newThread(task);
        String prefix = this.namePrefix;
        // getAndIncrement keeps numbers distinct across concurrent calls: with prefix "Net" the
        // first thread is "Net Thread #0" and the next is "Net Thread #1". Locale.ROOT keeps the
        // digits ASCII whatever the default locale is.
        Long number = Long.valueOf(this.threadCount.getAndIncrement());
        Object[] args = new Object[2];
        args[0] = prefix;
        args[1] = number;
        String format = "%s Thread #%d";
        String name = String.format(Locale.ROOT, format, args);
        thread.setName(name);
        return thread;
    }
}
