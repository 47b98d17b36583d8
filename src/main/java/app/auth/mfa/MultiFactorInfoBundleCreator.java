/*
 * Rebuilds a MultiFactorInfoBundle from a safe-parcel. It reads the object header to learn where
 * the object ends, then loops over tagged fields and dispatches on ids 1 to 5, the same numbering
 * writeToParcel uses. A field absent from the parcel stays null in the new instance.
 */
package app.auth.mfa;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.c0_2;
import com.google.firebase.auth.v0_2;

import java.util.ArrayList;

public final class MultiFactorInfoBundleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the end position of this object, and the loop below reads fields
        // until the cursor reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String enrollmentId = null;
        String displayName = null;
        ArrayList phoneFactors = null;
        ArrayList totpFactors = null;
        MfaInfo mfaInfo = null;
        while (parcel.dataPosition() < end) {
            // Each header carries both the field id and the field's size. Only the id drives the
            // switch.
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    enrollmentId = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    displayName = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    phoneFactors = SafeParcelReader.createTypedList(parcel, header, c0_2.CREATOR);
                    break;
                case 4:
                    totpFactors = SafeParcelReader.createTypedList(parcel, header, v0_2.CREATOR);
                    break;
                case 5:
                    mfaInfo = SafeParcelReader.createParcelable(parcel, header, MfaInfo.CREATOR);
                    break;
                // An unknown id is skipped using its size, so later fields still line up and added
                // fields do not break older readers.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Confirms the reader consumed exactly up to end before the object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new MultiFactorInfoBundle(enrollmentId, displayName, phoneFactors, totpFactors, mfaInfo);
    }

    @Override
    public final Object[] newArray(int size) {
        // Android uses this to build typed arrays of the parcelable.
        return new MultiFactorInfoBundle[size];
    }
}
