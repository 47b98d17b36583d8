/*
 * Holds a display name plus multi-factor entries split by runtime type into two lists, and moves
 * them across a Parcel as a safe-parcel object with numbered fields. create() checks its inputs,
 * sorts each entry into the c0_2 list or the v0_2 list and sets only the display name. The
 * package-private constructor is the path MultiFactorInfoBundleCreator uses when rebuilding from a
 * parcel. writeToParcel writes fields 1 to 5 with the same ids the creator switches on, so the two
 * must change together.
 */
package app.auth.mfa;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.c0_2;
import com.google.firebase.auth.v0_2;
import com.google.firebase.auth.v_2;
import com.google.firebase.auth.x_2;

import java.util.ArrayList;
import java.util.List;

import serialization.ParcelWriter;
import validation.Require;

public final class MultiFactorInfoBundle extends x_2 {
    /**
     * Android finds the creator through this static field when unparceling, and the creator
     * rebuilds instances through the package-private constructor.
     */
    public static final Parcelable.Creator<MultiFactorInfoBundle> CREATOR = new MultiFactorInfoBundleCreator();
    
    /**
     * create() never sets this, so it is null unless the instance was rebuilt from a parcel that
     * carried field 1.
     */
    private String enrollmentId;
    private String displayName;
    private List phoneFactors;
    private List totpFactors;
    /**
     * Like enrollmentId, this is filled only through the package-private constructor.
     */
    private MfaInfo mfaInfo;


    private MultiFactorInfoBundle() {
    }

    /**
     * Require rejects a null list or an empty name before anything is built. An empty list gives
     * two empty lists. Any entry that is neither c0_2 nor v0_2 aborts the whole call with
     * IllegalArgumentException.
     */
    public static MultiFactorInfoBundle create(List list, String str) {
        Require.notNull(list);
        Require.notEmpty(str);
        MultiFactorInfoBundle multiFactorInfoBundle = new MultiFactorInfoBundle();
        multiFactorInfoBundle.phoneFactors = new ArrayList();
        multiFactorInfoBundle.totpFactors = new ArrayList();
        for (v_2 info : (List<v_2>) list) {
            if (info instanceof c0_2) {
                multiFactorInfoBundle.phoneFactors.add((c0_2) info);
            } else if (info instanceof v0_2) {
                multiFactorInfoBundle.totpFactors.add((v0_2) info);
            } else {
                String factorId = String.valueOf(info.Y());
                // The capacity is only a starting size, and StringBuilder grows as the message is
                // appended.
                StringBuilder sb = new StringBuilder(factorId.length() + 82);
                sb.append("MultiFactorInfo must be either PhoneMultiFactorInfo or TotpMultiFactorInfo. The factorId of this MultiFactorInfo: ");
                sb.append(factorId);
                throw new IllegalArgumentException(sb.toString());
            }
        }
        multiFactorInfoBundle.displayName = str;
        return multiFactorInfoBundle;
    }

    public final String getEnrollmentId() {
        return this.enrollmentId;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    /**
     * A bundle from create() always returns false here.
     */
    public final boolean hasEnrollmentId() {
        return this.enrollmentId != null;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start position returned here is what finishHeader needs to fill in the object's
        // length, so every field must be written between these two calls.
        int start = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeString(parcel, 1, this.enrollmentId, false);
        ParcelWriter.writeString(parcel, 2, this.displayName, false);
        // Ids 3 and 4 must match the creator, which reads them back with c0_2.CREATOR and
        // v0_2.CREATOR respectively.
        ParcelWriter.writeTypedList(parcel, 3, this.phoneFactors, false);
        ParcelWriter.writeTypedList(parcel, 4, this.totpFactors, false);
        ParcelWriter.writeParcelable(parcel, 5, this.mfaInfo, flags, false);
        ParcelWriter.finishHeader(parcel, start);
    }

    /**
     * Stores the values as given. Any of them is null when the parcel lacked that field.
     */
    MultiFactorInfoBundle(String enrollmentId, String displayName, List phoneFactors, List totpFactors, MfaInfo mfaInfo) {
        this.enrollmentId = enrollmentId;
        this.displayName = displayName;
        this.phoneFactors = phoneFactors;
        this.totpFactors = totpFactors;
        this.mfaInfo = mfaInfo;
    }
}
