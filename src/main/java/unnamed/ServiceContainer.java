/*
 * Wires a graph of providers from a Context and, on close, closes the f61 obtained from the
 * database provider. The constructor builds the pieces in dependency order: the context holder,
 * two uq factories, the cache and schema providers, the database provider, then the scheduler,
 * uploader, dependency and initializer factories feeding graphProvider. Several factories receive
 * dbProvider more than once.
 */
package unnamed;

import android.content.Context;

import java.io.Closeable;

public final class ServiceContainer implements Closeable
{
    public uq releaseSupport;
    public y0 contextHolder;
    public xy0 lazyA;
    public xy0 cacheProvider;
    public xy0 dbProvider;
    public xy0 graphProvider;
    
    public ServiceContainer(final Context context) {
        super();
        // lazyA is made before the null check, so a null context still calls gv.a once before
        // throwing.
        this.lazyA = gv.a(t01.a);
        if (context == null) {
            throw new NullPointerException("instance cannot be null");
        }
        final y0 holder = new y0(context);
        this.contextHolder = holder;
        final pt1 baseFactory = o80.q;
        final qt1 baseSupplier = lc0.b;
        // Both uq factories take the context holder but swap the supplier and factory argument
        // order and end in 0 versus 1; keep each order as is.
        final uq creationFactory = new uq(holder, baseFactory, baseSupplier, 0);
        this.cacheProvider = gv.a(new PendingNotificationStore(holder, creationFactory));
        final y0 contextHolder = this.contextHolder;
        final qt1 secondarySupplier = lc0.a;
        final pt1 secondaryFactory = ed0.i;
        this.releaseSupport = new uq(contextHolder, secondarySupplier, secondaryFactory, 1);
        final xy0 schemaProvider = gv.a(new io1(contextHolder));
        final qt1 storeSupplier = zu0.a;
        final uq releaseSupport = this.releaseSupport;
        final xy0 dbProvider = gv.a(new qi1(baseFactory, baseSupplier, storeSupplier, releaseSupport, schemaProvider, 2));
        this.dbProvider = dbProvider;
        final TaggedDelegate delegate = new TaggedDelegate(13, baseFactory);
        final y0 contextHolder2 = this.contextHolder;
        final if1 schedulerFactory = new if1(contextHolder2, dbProvider, delegate, baseSupplier);
        final xy0 lazyA = this.lazyA;
        final xy0 cacheProvider = this.cacheProvider;
        final qi1 uploaderFactory = new qi1(lazyA, cacheProvider, schedulerFactory, dbProvider, dbProvider, 1);
        final d32 dependencyFactory = new d32(contextHolder2, cacheProvider, dbProvider, schedulerFactory, lazyA, dbProvider, dbProvider);
        final zp1 initializerFactory = new zp1(lazyA, dbProvider, schedulerFactory, dbProvider);
        this.graphProvider = gv.a(new qi1(baseFactory, baseSupplier, uploaderFactory, dependencyFactory, initializerFactory, 0));
    }
    
    @Override
    public final void close() {
        this.shutdown();
    }
    
    /**
     * close() delegates here, so try-with-resources closes the f61 that dbProvider hands out.
     */
    public final void shutdown() {
        ((f61)this.dbProvider.get()).close();
    }
}
