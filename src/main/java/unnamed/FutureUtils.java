/*
 * Static helpers that build InstanceProvider objects by passing a task object to Futures.wrap,
 * each task holding the given providers, factory and index. They also read a service interface
 * from a parcel and enforce that a value is null by throwing ClassCastException.
 */
package unnamed;

import android.os.Parcel;

public abstract class FutureUtils {

    public static ServiceInterface readServiceInterface(Parcel parcel)
    {
        // The parcel is recycled right after the binder is read, so the caller must not touch it
        // after this call.
        ServiceInterface serviceInterface = BinderWrapper2.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return serviceInterface;
    }


    public static InstanceProvider wrapWithIndex(ValueProvider provider, int index)
    {
        return unnamed.Futures.wrap(new unnamed.WrapIndexTask(provider, index));
    }

    public static InstanceProvider chainWithArgument(InstanceProvider provider, ProviderFactory factory, int index)
    {
        return unnamed.Futures.wrap(new unnamed.ProviderSwitch(provider, factory, index));
    }

    public static InstanceProvider chainWithTwoArguments(InstanceProvider provider, ProviderFactory factory, InstanceProvider secondProvider, int index)
    {
        return unnamed.Futures.wrap(new unnamed.TwoProviderChain(provider, factory, secondProvider, index));
    }


    public static InstanceProvider zipTasks(InstanceProvider provider, InstanceProvider secondProvider, int index)
    {
        return unnamed.Futures.wrap(new unnamed.ZipTask(provider, secondProvider, index));
    }

    /**
     * Never returns normally; every call throws, whatever the argument.
     */
    public static void failCast(Object value)
    {
        throw new ClassCastException();
    }

    /**
     * A null list returns quietly; any non-null list makes failCast throw ClassCastException.
     */
    public static void ensureNull(ProtoFieldList list)
    {
        if (list != null) {
            failCast(list);
        }
        return;
    }

    public static InstanceProvider wrapWithProgress(ValueProvider provider, int index)
    {
        return unnamed.Futures.wrap(new unnamed.WrapProgressTask(provider, index));
    }
}
