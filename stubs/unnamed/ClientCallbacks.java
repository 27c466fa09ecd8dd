// Stand-in for Play services' Api.Client: what an API client reports about its account and scopes.
package unnamed;

import android.accounts.Account;

import java.util.Set;

public interface ClientCallbacks {
    Set getApiScopes();

    Account getAccount();

    void onStopped();

    Set getRequiredScopes();
}
