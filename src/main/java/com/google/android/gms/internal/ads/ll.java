/*
 * Handles connection events for an ol owner while holding the monitor from ol.e, updating the
 * owner's stored service through ol.k and waking threads that wait on that monitor.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.DeadObjectException;

final class ll implements r5.c_2.a_2 {
    final ol a;

    ll(ol owner) {
        this.a = owner;
    }

    @Override
    public final void B0(Bundle bundle) {
        synchronized (ol.e(this.a)) {
            try {
                if (ol.c(this.a) != null) {
                    ol.k(this.a, ol.c(this.a).o0());
                }
            } catch (DeadObjectException e) {
                bf0.e("Unable to obtain a cache service instance.", e);
                ol.h(this.a);
            }
            // Runs after both success and the logged failure, so waiting threads wake either way.
            ol.e(this.a).notifyAll();
        }
    }

    @Override
    public final void l0(int i) {
        synchronized (ol.e(this.a)) {
            ol.k(this.a, null);
            ol.e(this.a).notifyAll();
        }
    }
}
