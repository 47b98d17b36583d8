package com.google.android.gms.internal.ads;

import android.content.Context;

public final class l11 implements s44 {
    private final k11 a;
    private final g54 b;
    private final g54 c;
    private final g54 d;
    private final g54 e;

    public l11(k11 module, g54 contextProvider, g54 infoProvider, g54 configProvider, g54 otherProvider) {
        this.a = module;
        this.b = contextProvider;
        this.c = infoProvider;
        this.d = configProvider;
        this.e = otherProvider;
    }

    @Override
    public final Object zzb() {
        Context context = (Context) this.b.zzb();
        // These casts throw ClassCastException if c or d is another g54 type.
        gf0 info = ((gn0) this.c).a();
        ln2 config = ((zx0) this.d).a();
        vb0 options = new vb0();
        wb0 settings = config.B;
        // Without config.B nothing is built and the caller gets null.
        if (settings == null) {
            return null;
        }
        qn2 target = config.t;
        // A missing config.t leaves the label null instead of throwing.
        String label = target == null ? null : target.b;
        return new ub0(context, info, config.B, label, options);
    }
}
