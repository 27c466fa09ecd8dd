/*
 * An account authenticator whose answers never reach a credential store. Adding an account and
 * confirming credentials return null bundles. A feature query builds a bundle whose boolean result
 * is false. Property editing, token requests, token labels and credential updates throw
 * UnsupportedOperationException.
 */
package unnamed;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

/**
 * The authenticator of the ping sync account. The account holds no credentials, so there are no
 * tokens, properties or features to hand out.
 */
public final class SyncAuthenticator extends AbstractAccountAuthenticator {
    public SyncAuthenticator(Context context) {
        super(context);
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        // Throwing here, rather than returning null, signals an unsupported request; getAuthToken,
        // getAuthTokenLabel and updateCredentials follow the same rule.
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
            String authTokenType, String[] requiredFeatures, Bundle options) {
        // No bundle is returned and the response is left untouched, whatever type or options are
        // passed.
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
            Bundle options) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
            String authTokenType, Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
            String authTokenType, Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
            String[] features) {
        // The answer is false whichever features are asked about, so a lookup that requires any
        // feature leaves this account out.
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
