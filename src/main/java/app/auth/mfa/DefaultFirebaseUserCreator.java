/*
 * Rebuilds a DefaultFirebaseUser from a parcel. It reads numbered slots until the parcel position
 * reaches the value returned by SafeParcelReader.y, then passes every value to the package-private
 * constructor. Slot numbers 1 to 12 mirror DefaultFirebaseUser.writeToParcel. Any field whose slot
 * never appears keeps its starting value: null, or false for anonymous.
 */
package app.auth.mfa;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.d2_2;

import java.util.ArrayList;

public final class DefaultFirebaseUserCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.y(parcel);
        ProviderUserInfo providerUserInfo = null;
        d2_2 userResponse = null;
        String appName = null;
        String className = null;
        ArrayList providerData = null;
        ArrayList<String> providerIds = null;
        String apiVersion = null;
        Boolean cachedIsNew = null;
        UserMetadata userMetadata = null;
        com.google.firebase.auth.c1_2 multiFactor = null;
        UserInfoCollection userInfoCollection = null;
        boolean anonymous = false;
        // Each pass reads one header and switches on the slot number that SafeParcelReader.l takes
        // from it. Later headers with the same number overwrite earlier values.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.r(parcel);
            switch (SafeParcelReader.l(header)) {
                case 1:
                    userResponse = SafeParcelReader.e(parcel, header, d2_2.CREATOR);
                    break;
                case 2:
                    providerUserInfo = SafeParcelReader.e(parcel, header, ProviderUserInfo.CREATOR);
                    break;
                case 3:
                    appName = SafeParcelReader.f(parcel, header);
                    break;
                case 4:
                    className = SafeParcelReader.f(parcel, header);
                    break;
                case 5:
                    providerData = SafeParcelReader.j(parcel, header, ProviderUserInfo.CREATOR);
                    break;
                case 6:
                    providerIds = SafeParcelReader.h(parcel, header);
                    break;
                case 7:
                    apiVersion = SafeParcelReader.f(parcel, header);
                    break;
                case 8:
                    // Slot 8 is read as a nullable Boolean, so when it is absent cachedIsNew stays
                    // null and h0 computes it on its first call.
                    cachedIsNew = SafeParcelReader.n(parcel, header);
                    break;
                case 9:
                    userMetadata = SafeParcelReader.e(parcel, header, UserMetadata.CREATOR);
                    break;
                case 10:
                    anonymous = SafeParcelReader.m(parcel, header);
                    break;
                case 11:
                    multiFactor = SafeParcelReader.e(parcel, header, com.google.firebase.auth.c1_2.CREATOR);
                    break;
                case 12:
                    userInfoCollection = SafeParcelReader.e(parcel, header, UserInfoCollection.CREATOR);
                    break;
                // Slot numbers with no case go to SafeParcelReader.x and leave every local
                // untouched.
                default:
                    SafeParcelReader.x(parcel, header);
                    break;
            }
        }
        SafeParcelReader.k(parcel, end);
        // Argument order must match the constructor's parameters exactly, with anonymous placed
        // between metadata and multiFactor.
        return new DefaultFirebaseUser(userResponse, providerUserInfo, appName, className, providerData, providerIds, apiVersion, cachedIsNew, userMetadata, anonymous, multiFactor, userInfoCollection);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new DefaultFirebaseUser[size];
    }
}
