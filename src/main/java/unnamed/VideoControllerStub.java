/*
 * Receives Binder calls for the IVideoController interface and turns each transaction code into a
 * call to an abstract method, then writes the reply parcel. asInterface gives callers the local
 * object when one is registered for the descriptor, or else a jq3 proxy around the binder. x3
 * reads any arguments from the request, calls the method, writes the no-exception header and then
 * the result.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class VideoControllerStub extends tl2 implements xq3
{
    public VideoControllerStub() {
        // The descriptor must match the one asInterface queries, or local lookups fail.
        super("com.google.android.gms.ads.internal.client.IVideoController");
    }
    
    public static xq3 asInterface(final IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoController");
        // A local object is returned as is, skipping parceling; otherwise calls go through a new
        // jq3.
        if (queryLocalInterface instanceof xq3) {
            return (xq3)queryLocalInterface;
        }
        return new jq3(binder);
    }
    
    @Override
    public final boolean x3(final int n, final Parcel parcel, final Parcel parcel2) throws RemoteException {
        boolean b = false;
        switch (n) {
            default: {
                return false;
            }
            case 13: {
                this.j();
                // Each case writes the no-exception header before any result, which is the order
                // the reply is read in.
                parcel2.writeNoException();
                return true;
            }
            case 12: {
                final boolean l = this.l();
                parcel2.writeNoException();
                // Booleans travel as ints: 1 for true, 0 for false.
                parcel2.writeInt(l ? 1 : 0);
                return true;
            }
            case 11: {
                final ls3 b2 = this.b();
                parcel2.writeNoException();
                // The ls3 result is written by ul2.e rather than by a plain parcel write.
                ul2.e(parcel2, b2);
                return true;
            }
            case 10: {
                final boolean r = this.r();
                parcel2.writeNoException();
                parcel2.writeInt(r ? 1 : 0);
                return true;
            }
            case 9: {
                final float c = this.c();
                parcel2.writeNoException();
                parcel2.writeFloat(c);
                return true;
            }
            case 8: {
                final IBinder strongBinder = parcel.readStrongBinder();
                ls3 callbacks = null;
                // A null binder passes null callbacks on; otherwise a local
                // IVideoLifecycleCallbacks is used directly, or the binder is wrapped in kr3.
                if (strongBinder != null) {
                    final IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
                    if (queryLocalInterface instanceof ls3) {
                        callbacks = (ls3)queryLocalInterface;
                    }
                    else {
                        callbacks = new kr3(strongBinder);
                    }
                }
                ul2.b(parcel);
                this.A2(callbacks);
                parcel2.writeNoException();
                return true;
            }
            case 7: {
                final float e = this.e();
                parcel2.writeNoException();
                parcel2.writeFloat(e);
                return true;
            }
            case 6: {
                final float a = this.a();
                parcel2.writeNoException();
                parcel2.writeFloat(a);
                return true;
            }
            case 5: {
                final int g = this.g();
                parcel2.writeNoException();
                parcel2.writeInt(g);
                return true;
            }
            case 4: {
                final boolean s = this.s();
                parcel2.writeNoException();
                parcel2.writeInt(s ? 1 : 0);
                return true;
            }
            case 3: {
                // Any non-zero int counts as true: 2 gives e0(true).
                if (parcel.readInt() != 0) {
                    b = true;
                }
                ul2.b(parcel);
                this.e0(b);
                parcel2.writeNoException();
                return true;
            }
            case 2: {
                this.k();
                parcel2.writeNoException();
                return true;
            }
            case 1: {
                this.o();
                parcel2.writeNoException();
                return true;
            }
        }
    }
}
