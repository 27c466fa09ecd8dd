// Stand-in for Play services' ClientSettings: the account, the scopes and the options of a client.
package unnamed;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class ClientSettings {
    public final Account account;
    public final Set<Scope> scopes;
    public final String options;

    public ClientSettings(Account account, Set<Scope> scopes, String options) {
        this.account = account;
        this.scopes = scopes;
        this.options = options;
    }
}
