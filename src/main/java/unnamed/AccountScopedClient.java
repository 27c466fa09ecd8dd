/*
 * Base for clients bound to one account and one set of scopes, both taken from the ClientSettings
 * passed to the constructor. The constructor gives the super constructor the ClientManager for the
 * context, the shared availability checker and the wrapped listeners, then keeps the account and
 * scopes in final fields. getRequiredScopes always returns the stored set. getApiScopes returns
 * that set only when requiresSignIn() is true, and an empty set otherwise.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

public abstract class AccountScopedClient extends BaseClient implements ClientCallbacks {
    public final Account account;
    public final Set<Scope> scopes;

    public AccountScopedClient(Context context, Looper looper, int i, ClientSettings settings, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener failedListener) {
        // wrapCallbacks is evaluated as an argument, so both listeners are checked before any
        // base-class state is set up.
        super(context, looper, ClientManager.getInstance(context), AvailabilityChecker.INSTANCE, i,
                wrapCallbacks(connectionCallbacks, failedListener), new ClassMonitor(17, failedListener), settings.options);
        account = settings.account;
        Set<Scope> scopes = settings.scopes;
        for (Scope scope : scopes) {
            if (!scopes.contains(scope)) {
                throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
            }
        }
        this.scopes = scopes;
    }

    // Checks both listeners before the super constructor receives them
    private static NotificationWrapper wrapCallbacks(ConnectionCallbacks connectionCallbacks, ConnectionFailedListener failedListener) {
        Checks.checkNotNull(connectionCallbacks);
        Checks.checkNotNull(failedListener);
        return new NotificationWrapper(connectionCallbacks);
    }

    @Override
    public final Set getApiScopes() {
        // Example: a client whose requiresSignIn() returns false reports no API scopes, even when
        // its settings carried some.
        return requiresSignIn() ? scopes : Collections.emptySet();
    }

    @Override
    public final Account getAccount() {
        return account;
    }

    /**
     * Nothing is held by this class that needs releasing when the client stops.
     */
    @Override
    public final void onStopped() {
    }

    @Override
    public final Set getRequiredScopes() {
        return scopes;
    }
}
