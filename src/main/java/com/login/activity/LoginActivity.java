package com.login.activity;

import android.app.Activity;
import android.os.Bundle;

import app.resources.LayoutIds;

import com.login.util.LoginUtil;

/**
 * The default login page (email/password, Google and phone code), opened by
 * LoginSettings.openLoginPage for the login types other than mobile.
 */
public class LoginActivity extends BaseLoginActivity {

    @Override
    protected int getLayoutFile() {
        return LayoutIds.activityLogin;
    }

    @Override
    protected void onGetDataFromArguments(Bundle arg) {
        // The login property and type are read from LoginSettings, which openLoginPage has set.
    }

    /**
     * Nothing to set up beyond what the base class does.
     */
    @Override
    protected void onInitView() {
    }

    @Override
    protected void onViewCreated() {
    }

    @Override
    protected boolean isShowViewLogin() {
        return true;
    }

    @Override
    protected void onUpdateLoginSelectionTabLayout(boolean isLogin) {
        // The layout has no Login/Sign Up tabs; setViewLogin switches the views itself.
    }

    @Override
    protected void onUpdateLoginSelectionUI(boolean isLogin) {
        // The title does not depend on isLogin; titlePre comes from the base class.
        setTitle(titlePre);
    }

    @Override
    protected boolean isNotShowDefaultAlertEmailVerify() {
        // onOpenDialogEmailVerification shows that alert already.
        return true;
    }

    /**
     * The email is not shown; the alert text is the same for every address.
     */
    @Override
    protected void onOpenDialogEmailVerification(Activity activity, String email) {
        LoginUtil.showAlertEmailVerify(activity);
    }
}
