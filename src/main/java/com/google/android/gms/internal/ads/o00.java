/*
 * Holds a Uri and a String that the private constructor always sets to null, with one shared
 * instance c created at class load; hashCode is constant.
 */
package com.google.android.gms.internal.ads;

import android.net.Uri;

public final class o00 {
    public static final o00 c;
    private static final String d;
    private static final String e;
    private static final String f;
    public static final pb4 g;
    public final Uri a;

    public final String b;

    static {
        nz builder = new nz();
        c = new o00(builder);
        // Base-36 text of 0, 1 and 2 is "0", "1" and "2".
        d = Integer.toString(0, 36);
        e = Integer.toString(1, 36);
        f = Integer.toString(2, 36);
        g = uy.a;
    }

    private o00(nz builder) {
        this.a = null;
        this.b = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof o00)) {
            return false;
        }
        return zv2.b(null, null) && zv2.b(null, null);
    }

    @Override
    public final int hashCode() {
        // Every instance returns 0, so all o00 objects share one hash bucket.
        return 0;
    }
}
