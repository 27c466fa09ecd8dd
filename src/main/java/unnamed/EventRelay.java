/*
 * Singleton callback that takes a RemoteService result and sends a newly obtained parcel through
 * its proxy with code 6.
 */
package unnamed;

public final class EventRelay implements ResultCallback2 {
    public static final EventRelay INSTANCE = new EventRelay();

    @Override
    public final void onResult(Object obj) {
        BinderProxy proxy = (RemoteServiceProxy) (RemoteService) obj;
        proxy.sendRequest(proxy.obtainParcel(), 6);
    }
}
