/*
 * Holds one user's state as a parcelable object: the stored d2_2 response, the provider entries,
 * metadata, multi-factor data, a user-info collection and a cached answer to whether the user
 * counts as new. The public constructor and p0 split the provider list into one primary entry and
 * a list of the other entries' ids. The getters Y, Z, c0, d0, g0, h and r all delegate to that
 * primary entry. The tenant lookup and the new-user check both decode the token returned by the
 * response's b0() through JwtDecoder. writeToParcel and DefaultFirebaseUserCreator share numbered
 * slots 1 to 12, so the two must change together.
 */
package app.auth.mfa;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.d2_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DefaultFirebaseUser extends com.google.firebase.auth.o_2 {
    /**
     * Rebuilds instances through the package-private constructor, reading the same slots that
     * writeToParcel writes.
     */
    public static final Parcelable.Creator<DefaultFirebaseUser> CREATOR = new DefaultFirebaseUserCreator();
    private d2_2 userResponse;
    /**
     * The entry whose r() is "firebase", or else the first entry given to p0; the delegating
     * getters dereference it, so it must be set before they run.
     */
    private ProviderUserInfo primaryProvider;
    private final String appName;
    private String className;
    /**
     * providerData keeps every entry, the primary one included, while providerIds keeps only the
     * ids of entries other than "firebase".
     */
    private List providerData;
    private List providerIds;
    private String apiVersion;
    /**
     * Null until h0 first runs. Once it is false it stays false, because h0 recalculates only when
     * it is null or true.
     */
    private Boolean cachedIsNew;
    private UserMetadata metadata;
    private boolean anonymous;
    private com.google.firebase.auth.c1_2 multiFactor;
    private UserInfoCollection userInfoCollection;

    /**
     * Only the app's name is stored, and n0 passes that name back to e_2.m.
     */
    public DefaultFirebaseUser(com.google.firebase.e_2 app, List providers) {
        r5.q_2.k(app);
        appName = app.n();
        className = "com.google.firebase.auth.internal.DefaultFirebaseUser";
        apiVersion = "2";
        // p0 falls back to get(0) when no entry is "firebase", so an empty list throws
        // IndexOutOfBoundsException here.
        p0(providers);
    }

    public final List getUserInfos() {
        // When v0 has never stored a collection, a fresh empty list is returned instead of null.
        UserInfoCollection collection = userInfoCollection;
        return collection != null ? collection.Y() : new ArrayList<>();
    }

    public final List getProviders() {
        return providerData;
    }

    public final void setMultiFactor(com.google.firebase.auth.c1_2 multiFactor) {
        this.multiFactor = multiFactor;
    }

    public final void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public final void setMetadata(UserMetadata metadata) {
        this.metadata = metadata;
    }

    public final boolean isAnonymous() {
        return anonymous;
    }

    @Override // com.google.firebase.auth.o_2
    public final String Y() {
        return primaryProvider.Y();
    }

    @Override // com.google.firebase.auth.o_2
    public final String Z() {
        return primaryProvider.Z();
    }

    @Override // com.google.firebase.auth.o_2
    public final com.google.firebase.auth.u_2 b0() {
        return new UserInfoAdapter(this);
    }

    @Override // com.google.firebase.auth.o_2
    public final String c0() {
        return primaryProvider.a0();
    }

    @Override // com.google.firebase.auth.o_2
    public final Uri d0() {
        return primaryProvider.b0();
    }

    @Override // com.google.firebase.auth.o_2
    public final List<? extends com.google.firebase.auth.g0_2> e0() {
        return providerData;
    }

    /**
     * Returns the "tenant" value inside the token's "firebase" claim, or null when there is no
     * response, b0() gives no token, or the claim is absent.
     */
    @Override // com.google.firebase.auth.o_2
    public final String f0() {
        d2_2 userResponse = this.userResponse;
        if (userResponse != null && userResponse.b0() != null) {
            Map map = (Map) JwtDecoder.decode(userResponse.b0()).claims().get("firebase");
            if (map != null) {
                return (String) map.get("tenant");
            }
            return null;
        }
        return null;
    }

    @Override // com.google.firebase.auth.o_2
    public final String g0() {
        return primaryProvider.c0();
    }

    @Override // com.google.firebase.auth.o_2
    public final boolean h() {
        return primaryProvider.h();
    }

    /**
     * Example: one provider with sign-in provider "password" gives true, which is cached but
     * recomputed on the next call. Two providers give false, which then sticks. With no stored
     * response the provider is "", so only the provider count decides.
     */
    @Override // com.google.firebase.auth.o_2
    public final boolean h0() {
        String signInProvider;
        Boolean cached = cachedIsNew;
        if (cached == null || cached.booleanValue()) {
            d2_2 userResponse = this.userResponse;
            if (userResponse != null) {
                signInProvider = JwtDecoder.decode(userResponse.b0()).signInProvider();
            } else {
                signInProvider = "";
            }
            boolean isNew = false;
            // A null sign-in provider counts the same as any value other than "custom".
            if (providerData.size() <= 1 && (signInProvider == null || !signInProvider.equals("custom"))) {
                isNew = true;
            }
            cachedIsNew = Boolean.valueOf(isNew);
        }
        return cachedIsNew.booleanValue();
    }

    @Override // com.google.firebase.auth.o_2
    public final com.google.firebase.e_2 n0() {
        return com.google.firebase.e_2.m(appName);
    }

    /**
     * Through markAsNotNew, h0 returns false from now on.
     */
    @Override // com.google.firebase.auth.o_2
    public final com.google.firebase.auth.o_2 o0() {
        markAsNotNew();
        return this;
    }

    /**
     * Example: entries with ids "firebase", "google.com" and "password" give primaryProvider = the
     * "firebase" entry, providerIds = [google.com, password], and providerData holding all three.
     * Each entry is cast to ProviderUserInfo, so any other g0_2 type throws ClassCastException.
     */
    @Override // com.google.firebase.auth.o_2
    public final synchronized com.google.firebase.auth.o_2 p0(List list) {
        r5.q_2.k(list);
        providerData = new ArrayList<>(list.size());
        providerIds = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            com.google.firebase.auth.g0_2 providerInfo = (com.google.firebase.auth.g0_2) list.get(i);
            if (providerInfo.r().equals("firebase")) {
                primaryProvider = (ProviderUserInfo) providerInfo;
            } else {
                providerIds.add(providerInfo.r());
            }
            providerData.add((ProviderUserInfo) providerInfo);
        }
        // Falls back to the first entry when no "firebase" entry has set the primary.
        if (primaryProvider == null) {
            primaryProvider = (ProviderUserInfo) providerData.get(0);
        }
        return this;
    }

    @Override // com.google.firebase.auth.o_2
    public final d2_2 q0() {
        return userResponse;
    }

    @Override // com.google.firebase.auth.o_2
    public final String r() {
        return primaryProvider.r();
    }

    /**
     * r0 and s0 dereference userResponse directly, so u0 must have stored a response before either
     * is called.
     */
    @Override // com.google.firebase.auth.o_2
    public final String r0() {
        return userResponse.b0();
    }

    @Override // com.google.firebase.auth.o_2
    public final String s0() {
        return userResponse.e0();
    }

    @Override // com.google.firebase.auth.o_2
    public final List t0() {
        return providerIds;
    }

    @Override // com.google.firebase.auth.o_2
    public final void u0(d2_2 response) {
        userResponse = r5.q_2.k(response);
    }

    /**
     * A null or empty list sets the collection to null, so getUserInfos then returns an empty
     * list. Entries that are neither c0_2 nor v0_2 are dropped.
     */
    @Override // com.google.firebase.auth.o_2
    public final void v0(List list) {
        Parcelable.Creator<UserInfoCollection> creator = UserInfoCollection.CREATOR;
        UserInfoCollection userInfoCollection = null;
        if (list != null && !list.isEmpty()) {
            List phoneInfos = new ArrayList<>();
            List otherInfos = new ArrayList<>();
            for (com.google.firebase.auth.v_2 info : (List<com.google.firebase.auth.v_2>) list) {
                if (info instanceof com.google.firebase.auth.c0_2) {
                    phoneInfos.add((com.google.firebase.auth.c0_2) info);
                } else if (info instanceof com.google.firebase.auth.v0_2) {
                    otherInfos.add((com.google.firebase.auth.v0_2) info);
                }
            }
            userInfoCollection = new UserInfoCollection(phoneInfos, otherInfos);
        }
        this.userInfoCollection = userInfoCollection;
    }

    public final com.google.firebase.auth.p_2 getMetadata() {
        return metadata;
    }

    /**
     * Slot numbers here must match the cases in DefaultFirebaseUserCreator.createFromParcel.
     */
    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = s5.b_2.a(parcel);
        s5.b_2.p(parcel, 1, this.userResponse, flags, false);
        s5.b_2.p(parcel, 2, primaryProvider, flags, false);
        s5.b_2.q(parcel, 3, appName, false);
        s5.b_2.q(parcel, 4, className, false);
        s5.b_2.u(parcel, 5, providerData, false);
        s5.b_2.s(parcel, 6, providerIds, false);
        s5.b_2.q(parcel, 7, apiVersion, false);
        // Writes the result of h0() rather than the raw cache, so parceling computes and stores
        // cachedIsNew when it was null.
        s5.b_2.d(parcel, 8, h0(), false);
        s5.b_2.p(parcel, 9, metadata, flags, false);
        s5.b_2.c(parcel, 10, anonymous);
        s5.b_2.p(parcel, 11, multiFactor, flags, false);
        s5.b_2.p(parcel, 12, userInfoCollection, flags, false);
        s5.b_2.b(parcel, start);
    }

    public final com.google.firebase.auth.c1_2 getMultiFactor() {
        return multiFactor;
    }

    public final DefaultFirebaseUser setVersion(String apiVersion) {
        this.apiVersion = apiVersion;
        return this;
    }

    public final DefaultFirebaseUser markAsNotNew() {
        cachedIsNew = false;
        return this;
    }

    /**
     * Used by DefaultFirebaseUserCreator. Fields are assigned exactly as read, with no primary
     * selection by p0, so any slot missing from the parcel stays null.
     */
    DefaultFirebaseUser(d2_2 userResponse, ProviderUserInfo primaryProvider, String appName, String className, List providerData, List providerIds, String apiVersion, Boolean cachedIsNew, UserMetadata metadata, boolean anonymous, com.google.firebase.auth.c1_2 multiFactor, UserInfoCollection userInfoCollection) {
        this.userResponse = userResponse;
        this.primaryProvider = primaryProvider;
        this.appName = appName;
        this.className = className;
        this.providerData = providerData;
        this.providerIds = providerIds;
        this.apiVersion = apiVersion;
        this.cachedIsNew = cachedIsNew;
        this.metadata = metadata;
        this.anonymous = anonymous;
        this.multiFactor = multiFactor;
        this.userInfoCollection = userInfoCollection;
    }
}
