package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base binder that registers itself under the given descriptor and routes incoming transactions to
 * handleTransaction, which returns false unless a subclass overrides it. Both kinds behave the
 * same way. Codes above 16777215, which is Binder.LAST_CALL_TRANSACTION, go first to Binder's own
 * handling. Codes at or below it must carry the matching interface descriptor before they are
 * handled.
 */
public abstract class TransactionStub extends Binder implements IInterface {
    public final int kind;

    public TransactionStub(String descriptor, int kind) {
        this.kind = kind;
        if (kind != 1) {
            attachInterface(this, descriptor);
        } else {
            attachInterface(this, descriptor);
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Subclasses return true when they handled the code; the default handles nothing.
     */
    public boolean handleTransaction(int code, Parcel data, Parcel reply) {
        return false;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        int kind = this.kind;
        boolean handled = true;
        switch (kind) {
            case 0:
                // Codes above the user range are offered to the system handler first.
                if (code > 16777215) {
                    // If Binder's handling returns false, the code falls through to
                    // handleTransaction without a descriptor check.
                    if (super.onTransact(code, data, reply, flags)) {
                        return handled;
                    }
                } else {
                    // enforceInterface throws SecurityException when the parcel's descriptor does
                    // not match this interface.
                    data.enforceInterface(getInterfaceDescriptor());
                }
                handled = handleTransaction(code, data, reply);
                return handled;
            default:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return handled;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                handled = handleTransaction(code, data, reply);
                return handled;
        }
    }
}
