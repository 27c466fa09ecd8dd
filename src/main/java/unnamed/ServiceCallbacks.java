/*
 * Binder interface receiving status updates and data packets, each with a reply.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceCallbacks extends IInterface {

    void onStatusUpdated(StatusUpdate update, ServiceReply reply);
    void onDataReceived(DataPacket packet, ServiceReply reply);

}
