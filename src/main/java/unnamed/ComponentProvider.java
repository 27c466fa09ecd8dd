/*
 * Collects fifteen providers and, on each call to f(), asks every one of them for a value and
 * builds a new no3 from the results. Two more arguments do not come from providers: the store from
 * PendingNotificationStore.getInstance() and the static u63.a defaults. The settings and session
 * providers are read through a() instead of f(), so they must keep their ya3 and kg3 types. Values
 * are fetched in the same order they are passed to the no3 constructor.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ComponentProvider implements fx4
{
    public final lx4 contextProvider;
    public final lx4 eventsProvider;
    public final lx4 accountProvider;
    public final lx4 settingsProvider;
    public final lx4 identityProvider;
    public final lx4 sessionProvider;
    public final lx4 deviceProvider;
    public final lx4 requestProvider;
    public final lx4 executorProvider;
    public final lx4 syncProvider;
    public final lx4 analyticsProvider;
    public final lx4 networkProvider;
    public final lx4 storageProvider;
    public final lx4 notificationProvider;
    public final lx4 clockProvider;
    
    /**
     * settingsProvider and sessionProvider arrive typed as ya3 and kg3 but are stored as lx4; f()
     * casts them back, so any other lx4 here would fail with ClassCastException.
     */
    public ComponentProvider(final lx4 contextProvider, final lx4 eventsProvider, final lx4 accountProvider, final ya3 settingsProvider, final lx4 identityProvider, final kg3 sessionProvider, final lx4 deviceProvider, final lx4 requestProvider, final lx4 executorProvider, final lx4 syncProvider, final lx4 analyticsProvider, final lx4 networkProvider, final lx4 storageProvider, final lx4 notificationProvider, final lx4 clockProvider) {
        this.contextProvider = contextProvider;
        this.eventsProvider = eventsProvider;
        this.accountProvider = accountProvider;
        this.settingsProvider = settingsProvider;
        this.identityProvider = identityProvider;
        this.sessionProvider = sessionProvider;
        this.deviceProvider = deviceProvider;
        this.requestProvider = requestProvider;
        this.executorProvider = executorProvider;
        this.syncProvider = syncProvider;
        this.analyticsProvider = analyticsProvider;
        this.networkProvider = networkProvider;
        this.storageProvider = storageProvider;
        this.notificationProvider = notificationProvider;
        this.clockProvider = clockProvider;
    }
    
    /**
     * Nothing is cached: every call repeats all fifteen lookups and builds a fresh no3.
     */
    @Override
    public final no3 f() {
        final Context context = (Context)this.contextProvider.f();
        final eo3 events = (eo3)this.eventsProvider.f();
        final ak2 account = (ak2)this.accountProvider.f();
        final b63 settings = ((ya3)this.settingsProvider).a();
        final PendingNotificationStore store = PendingNotificationStore.getInstance();
        final mn2 identity = (mn2)this.identityProvider.f();
        // The defaults are not provider-supplied; they are handed to td.S before being passed on.
        final t63 defaults = u63.a;
        td.S(defaults);
        final s74 session = ((kg3)this.sessionProvider).a();
        final vo3 device = (vo3)this.deviceProvider.f();
        final aq3 request = (aq3)this.requestProvider.f();
        final ScheduledExecutorService executor = (ScheduledExecutorService)this.executorProvider.f();
        final yq3 sync = (yq3)this.syncProvider.f();
        final o94 analytics = (o94)this.analyticsProvider.f();
        final na4 network = (na4)this.networkProvider.f();
        final rw3 storage = (rw3)this.storageProvider.f();
        final Holder notification = (Holder)this.notificationProvider.f();
        final ww3 clock = (ww3)this.clockProvider.f();
        // Seventeen arguments in all, and their order must match the no3 constructor exactly,
        // since several share no type that would catch a swap.
        return new no3(context, events, account, settings, store, identity, defaults, session, device, request, executor, sync, analytics, network, storage, notification, clock);
    }
}
