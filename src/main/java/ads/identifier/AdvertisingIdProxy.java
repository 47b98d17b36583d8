/*
 * Client side of the advertising-id binder interface. Each method gets a request stamped with the
 * interface token from RemoteServiceBase, sends it under a fixed transaction code, reads the typed
 * answer from the reply and recycles the reply. The request parcel is recycled inside
 * transactAndRead, so only the reply is released here. The codes 1, 2 and 6 must match the ones
 * the remote side dispatches on.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends RemoteServiceBase implements
                                                         AdvertisingIdService {

    AdvertisingIdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean setAdTrackingOptOut(boolean optOut) throws RemoteException {
        Parcel request = this.newInterfaceParcel();
        ConfigListener.writeBoolean(request, optOut);
        Parcel reply = super.transactAndRead(2, request);
        boolean result = ConfigListener.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel reply = super.transactAndRead(1, super.newInterfaceParcel());
        String advertisingId = reply.readString();
        reply.recycle();
        return advertisingId;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel reply = super.transactAndRead(6, super.newInterfaceParcel());
        boolean result = ConfigListener.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
