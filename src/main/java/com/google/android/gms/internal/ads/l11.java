/*
 * Supplies a ub0 when asked: zzb() reads a Context, an info object and a config from its
 * providers, and builds the ub0 only when the config's B settings exist, otherwise returning null.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class l11 implements s44 {
    private final k11 module;
    private final g54 contextProvider;
    private final g54 infoProvider;
    private final g54 configProvider;
    private final g54 otherProvider;

    public l11(k11 module, g54 contextProvider, g54 infoProvider, g54 configProvider, g54 otherProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.infoProvider = infoProvider;
        this.configProvider = configProvider;
        this.otherProvider = otherProvider;
    }

    @Override
    public final Object zzb() {
        Context context = (Context) this.contextProvider.zzb();
        // These casts throw ClassCastException if infoProvider or configProvider is another g54 type.
        gf0 info = ((gn0) this.infoProvider).a();
        ln2 config = ((zx0) this.configProvider).a();
        vb0 options = new vb0();
        wb0 settings = config.B;
        // A missing B yields null instead of a ub0, so anything calling zzb() must handle a null
        // result.
        if (settings == null) {
            return null;
        }
        qn2 target = config.t;
        // The label falls back to null when config.t is absent, so a missing t causes no exception
        // here.
        String label = target == null ? null : target.b;
        return new ub0(context, info, config.B, label, options);
    }
}
