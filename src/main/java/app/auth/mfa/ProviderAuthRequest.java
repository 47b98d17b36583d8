/*
 * Pairs a string, stored in the inherited field a, with a v_2 credential. The constructor fails
 * unless the string is non-empty and the credential is non-null.
 */
package app.auth.mfa;

import com.google.firebase.auth.c_2;
import com.google.firebase.auth.v_2;

import validation.Require;

public final class ProviderAuthRequest extends c_2 {
    private final v_2 credential;

    public ProviderAuthRequest(String str, v_2 credential) {
        this.a = Require.notEmpty(str);
        this.credential = Require.notNull(credential);
    }
}
