/*
 * Binder-style interface with four calls that each report through a ServiceCallback. Three of them
 * take a ServiceRequest, and addListener takes a name instead.
 */
package unnamed;

import android.os.IInterface;

public interface AdListenerService extends IInterface {

    void requestUpdate(ServiceRequest request, ServiceCallback callback);

    void addListener(String name, ServiceCallback callback);

    void removeListener(ServiceRequest request, ServiceCallback callback);

    void getEvents(ServiceRequest request, ServiceCallback callback);
}
