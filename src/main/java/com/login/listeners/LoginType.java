/*
 * Restricts int login-type values to three constants through IntDef with source retention;
 * LoginProperty defaults to TYPE_GOOGLE.
 */
package com.login.listeners;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({LoginType.TYPE_GOOGLE, LoginType.TYPE_MOBILE, LoginType.TYPE_GOOGLE_WITH_MOBILE})
@Retention(RetentionPolicy.SOURCE)
public @interface LoginType {

    int TYPE_GOOGLE = 0;
    int TYPE_MOBILE = 1;
    int TYPE_GOOGLE_WITH_MOBILE = 2;
}
