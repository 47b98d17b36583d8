/*
 * Reads a safe-parcel object with six tagged fields and hands them to the HomeQuotesListener
 * constructor. The fields are a c0_2 list, a nested MultiFactorInfoBundle, a string, a c1_2
 * parcelable, an MfaInfo and a v0_2 list. It uses the same header loop as
 * MultiFactorInfoBundleCreator: absent fields stay null and unknown ids are skipped.
 */
package app.auth.mfa;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.c0_2;
import com.google.firebase.auth.c1_2;
import com.google.firebase.auth.v0_2;

import java.util.ArrayList;

public final class MultiFactorSessionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList list = null;
        MultiFactorInfoBundle multiFactorInfoBundle = null;
        String str = null;
        c1_2 authParcelable = null;
        MfaInfo mfaInfo = null;
        ArrayList arrayList = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    // c0_2 and v0_2 are the same two entry types that MultiFactorInfoBundle sorts
                    // into phoneFactors and totpFactors.
                    list = SafeParcelReader.createTypedList(parcel, header, c0_2.CREATOR);
                    break;
                case 2:
                    // The nested bundle is decoded by MultiFactorInfoBundleCreator. That creator
                    // reads its own header and stops at its own end, leaving the cursor at the
                    // next outer field.
                    multiFactorInfoBundle = SafeParcelReader.createParcelable(parcel, header, MultiFactorInfoBundle.CREATOR);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    authParcelable = SafeParcelReader.createParcelable(parcel, header, c1_2.CREATOR);
                    break;
                case 5:
                    mfaInfo = SafeParcelReader.createParcelable(parcel, header, MfaInfo.CREATOR);
                    break;
                case 6:
                    arrayList = SafeParcelReader.createTypedList(parcel, header, v0_2.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor arguments follow field ids 1 to 6 in order, so renumbering a case means
        // reordering this call too.
        return new HomeQuotesListener(list, multiFactorInfoBundle, str, authParcelable, mfaInfo, arrayList);
    }

    @Override
    public final Object[] newArray(int size) {
        // Android uses this to build typed arrays of the parcelable.
        return new HomeQuotesListener[size];
    }
}
