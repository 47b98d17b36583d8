/*
 * Restricts int login-flow step values to eight named constants through IntDef with source
 * retention, so only lint checks them and nothing is kept at runtime. The value 4 is absent, so
 * the steps are not a dense range.
 */
package com.login.listeners;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({LoginProcessState.STATE_LOGIN_STATUS_CHECK, LoginProcessState.STATE_INPUT_NUMBER, LoginProcessState.STATE_VERIFICATION_CODE, LoginProcessState.STATE_UPDATE_NAME, LoginProcessState.STATE_UPDATE_DETAIL, LoginProcessState.STATE_SELECT_EXAMS, LoginProcessState.STATE_FINISH, LoginProcessState.STATE_UPDATE_NAME_WITH_CLASS})
@Retention(RetentionPolicy.SOURCE)
public @interface LoginProcessState {

    int STATE_LOGIN_STATUS_CHECK = 0;

    int STATE_INPUT_NUMBER = 1;

    int STATE_VERIFICATION_CODE = 2;

    int STATE_UPDATE_NAME = 3;

    int STATE_UPDATE_DETAIL = 5;

    int STATE_SELECT_EXAMS = 6;

    int STATE_FINISH = 7;

    int STATE_UPDATE_NAME_WITH_CLASS = 8;
}
