/*
 * Records a verified flag and, optionally, a provider id and uid. The flag is exposed through
 * f_2's S(), and all three are written to a Parcel as fields 1 to 3. The boolean-only constructor
 * leaves the strings and claims null. The three-argument constructor requires both strings
 * non-empty and builds claims from uid through ClaimsParser.
 */
package app.auth.mfa;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.f_2;

import java.util.Map;

import serialization.ParcelWriter;
import validation.Require;

public final class UserVerificationState implements f_2 {
    public static final Parcelable.Creator<UserVerificationState> CREATOR = new UserVerificationStateCreator();

    private final String providerId;
    private final String uid;
    private final Map claims;
    private final boolean verified;
    

    /**
     * Used when only the outcome is known. writeToParcel then writes null strings for fields 1 and
     * 2.
     */
    public UserVerificationState(boolean verified) {
        this.verified = verified;
        this.uid = null;
        this.providerId = null;
        this.claims = null;
    }

    @Override
    public final boolean S() {
        return this.verified;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeString(parcel, 1, this.providerId, false);
        ParcelWriter.writeString(parcel, 2, this.uid, false);
        // Field 3 is written for both constructors, so the flag always travels, even when the
        // strings are null.
        ParcelWriter.writeBoolean(parcel, 3, this.verified);
        ParcelWriter.finishHeader(parcel, start);
    }

    public UserVerificationState(String providerId, String uid, boolean verified) {
        Require.notEmpty(providerId);
        Require.notEmpty(uid);
        this.providerId = providerId;
        this.uid = uid;
        // claims are derived from the second string; they are not written to the parcel
        this.claims = ClaimsParser.parseClaims(uid);
        this.verified = verified;
    }
}
