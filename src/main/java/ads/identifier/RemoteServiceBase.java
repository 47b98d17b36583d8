/*
 * Shared binder plumbing for proxies: it keeps the remote IBinder, stamps new request parcels with
 * the interface token and runs synchronous transactions.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceBase implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    protected RemoteServiceBase(IBinder iBinder, String descriptor) {
        this.remote = iBinder;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    protected final Parcel newInterfaceParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /**
     * Flags 0 make a blocking two-way call, and readException rethrows any exception the remote
     * side wrote into the reply. The caller must read and recycle the returned reply. The request
     * is recycled here in every case, but the reply only when a RuntimeException escapes.
     */
    protected final Parcel transactAndRead(
            final int transactionCode,
            Parcel data
    ) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(transactionCode, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

}
