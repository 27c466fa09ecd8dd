/*
 * Wraps an IBinder as an account-accessor client, passing the base proxy a fixed interface
 * descriptor and the value 2.
 */
package unnamed;

import android.os.IBinder;

public final class AccountAccessorProxy extends BinderProxy implements AccountAccessor {
    public AccountAccessorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 2);
    }
}
