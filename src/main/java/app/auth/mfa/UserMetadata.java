/*
 * Holds a user's last sign-in and creation timestamps as immutable longs. They can be returned as
 * a JSON object or written to a parcel, and CREATOR is a UserMetadataCreator.
 */
package app.auth.mfa;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserMetadata implements com.google.firebase.auth.p_2 {
    public static final Parcelable.Creator<UserMetadata> CREATOR = new UserMetadataCreator();
    private final long lastSignInTimestamp;
    private final long creationTimestamp;

    public UserMetadata(long lastSignInTimestamp, long creationTimestamp) {
        this.lastSignInTimestamp = lastSignInTimestamp;
        this.creationTimestamp = creationTimestamp;
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("lastSignInTimestamp", lastSignInTimestamp);
            json.put("creationTimestamp", creationTimestamp);
        } catch (JSONException e) {
        }
        return json;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = s5.b_2.a(parcel);
        // Slot 1 holds lastSignInTimestamp and slot 2 creationTimestamp, and the reading side must
        // use the same numbers.
        s5.b_2.n(parcel, 1, lastSignInTimestamp);
        s5.b_2.n(parcel, 2, creationTimestamp);
        s5.b_2.b(parcel, start);
    }
}
