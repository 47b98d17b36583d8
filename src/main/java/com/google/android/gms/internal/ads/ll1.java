/*
 * Builds a new e91 on each zzb() call from the vl1 that delegateProvider returns and the static
 * pf0.a service, which is first passed to a54.b.
 */
package com.google.android.gms.internal.ads;

public final class ll1 implements s44 {
    private final g54 delegateProvider;

    private final g54 otherProvider;

    public ll1(g54 delegateProvider, g54 otherProvider) {
        this.delegateProvider = delegateProvider;
        this.otherProvider = otherProvider;
    }

    @Override
    public final Object zzb() {
        vl1 delegate = (vl1) this.delegateProvider.zzb();
        eb3 service = pf0.a;
        a54.b(service);
        return new e91(delegate, service);
    }
}
