/*
 * Binder interface with three remote calls on the advertising-id service; each call can throw
 * RemoteException if the transaction fails.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {

    boolean setAdTrackingOptOut(boolean optOut) throws RemoteException;

    String getAdvertisingId() throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;

}
