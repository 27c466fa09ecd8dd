/*
 * Binder stub for a response-info interface. asInterface turns an IBinder into a
 * ResponseInfoInterface, and onTransact answers incoming calls by writing fields of the
 * implementing ResponseInfoHolder into the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class ResponseInfoStub
        extends BinderBase
        implements ResponseInfoInterface
{
    public ResponseInfoStub()
    {
        super("com.google.android.gms.ads.internal.client.IResponseInfo");
    }

    /**
     * A null binder gives null. An object in the same process that implements the interface is
     * returned as is, and any other binder is wrapped in a ResponseInfoProxy.
     */
    public static ResponseInfoInterface asInterface(IBinder binder)
    {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IResponseInfo");
        if ((local instanceof ResponseInfoInterface)) {
            return (ResponseInfoInterface)local;
        }
        return new ResponseInfoProxy(binder);
    }

    /**
     * Codes 1 to 6 each write a no-exception header and then one value: label, identifier, entries
     * as a typed list, the record from getRecord, extras and description. The data parcel is never
     * read, this object must be a ResponseInfoHolder or the cast throws, and unknown codes return
     * false.
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply)
    {
        ResponseInfoHolder info;
        switch (code)
        {
            default:
                return false;
            case 6:
                info = (ResponseInfoHolder)this;
                reply.writeNoException();
                reply.writeString(info.description);
                break;
            case 5:
                info = (ResponseInfoHolder)this;
                reply.writeNoException();
                ParcelHelper.writeParcelable(reply, info.extras);
                break;
            case 4:
                EventRecord record = ((ResponseInfoHolder)this).getRecord();
                reply.writeNoException();
                ParcelHelper.writeParcelable(reply, record);
                break;
            case 3:
                info = (ResponseInfoHolder)this;
                reply.writeNoException();
                reply.writeTypedList(info.entries);
                break;
            case 2:
                info = (ResponseInfoHolder)this;
                reply.writeNoException();
                reply.writeString(info.identifier);
                break;
            case 1:
                info = (ResponseInfoHolder)this;
                reply.writeNoException();
                reply.writeString(info.label);
        }
        return true;
    }
}
