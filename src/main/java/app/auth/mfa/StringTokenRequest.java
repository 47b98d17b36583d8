/*
 * Wraps one string, which Require rejects if empty, in the inherited field a.
 */
package app.auth.mfa;

import com.google.firebase.auth.b_2;

import validation.Require;

public final class StringTokenRequest extends b_2 {
    public StringTokenRequest(String s) {
        this.a = Require.notEmpty(s);
    }
}
