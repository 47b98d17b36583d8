/*
 * Turns a raw IBinder into an AdvertisingIdService. A null binder yields null, and an in-process
 * object registered under the service descriptor is returned as it is. Any other binder is wrapped
 * in an AdvertisingIdProxy, which sends calls across the binder boundary.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdStub extends AdvertisingIdStubBase implements
                                                               AdvertisingIdService {


    public static AdvertisingIdService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface(
                "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (localInterface instanceof AdvertisingIdService) {
            return (AdvertisingIdService) localInterface;
        }
        return new AdvertisingIdProxy(iBinder);
    }
}
