/*
 * Binder interface exposing an image's URI, its wrapped image object, its scale and its pixel
 * size; every getter can throw RemoteException.
 */
package unnamed;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

public interface AdInfo extends IInterface
{
    Uri getUri() throws RemoteException;
    
    ObjectWrapper getImage() throws RemoteException;
    
    double getScale() throws RemoteException;
    
    int getWidth() throws RemoteException;
    
    int getHeight() throws RemoteException;
}
