/*
 * Drives an abstract login screen that signs users in through Firebase by email and password, by
 * Google through the AuthUI drop-in flow, or by mobile code verification handled by
 * MobileAuthentication. onCreate sets the layout, creates the FirebaseAuth and
 * MobileAuthentication objects, reads intent extras, finds views, wires click listeners and picks
 * login or sign-up mode, calling subclass hooks along the way. Clicks land in onClick, which
 * dispatches on each view's numeric tag. A Google or mobile user, or a verified email user, ends
 * in handleFireBaseUser, which saves the user, calls LoginNetworkManager.requestLoginSignup and
 * then opens ProfileActivity or finishes. The shared fields email, password, provider and titlePre
 * are rewritten by the UI handlers and read by the Firebase callbacks.
 */
package com.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import resources.SignUpTexts;
import app.resources.ResourceDialogIds;
import app.resources.ViewIds;

import com.config.util.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.login.model.LoginUser;
import com.login.util.LoginNetworkManager;
import com.login.util.LoginToast;
import com.login.util.LoginUtil;
import com.login.util.MobileAuthentication;

import settings.LoginSettings;

import java.util.Arrays;
import java.util.List;

/**
 * Helps to Login and SignUp user on App. Uses Firebase for Authentication.
 * Uses FirebaseAuth for Email,Password and Mobile Authentication
 * and a drop-in sign in UI for Google Authentication.
 * On Sign In, it creates a new user on api.
 * If Account creation is successful, then it opens "ProfileActivity" or finishes, else
 * it reports "Api Response : Failure" to the login listener.
 */
public abstract class BaseLoginActivity extends AppCompatActivity implements View.OnClickListener, MobileAuthentication.MobileAuthListener {
    /**
     * Request code for the AuthUI intent started in openDropInUi; onActivityResult handles only
     * this code itself and forwards every other result to mMobileAuth.
     */
    protected final static int RC_SIGN_IN = 123;

    /**
     * onClick parses each clicked view's tag as an int and matches it against these constants, so
     * every view given this activity as listener needs a tag whose text is one of these numbers,
     * or parseInt throws.
     */
    protected static final int GOOGLE = 3;

    protected static final int TV_LOGIN = 4;
    protected static final int TV_SIGN_UP = 5;
    protected static final int TV_SKIP = 6;
    protected static final int SEND_MAIL = 7;
    protected static final int TV_FORGOT_PASSWORD = 8;

    /**
     * Tags for the sign-up and sign-in buttons; both run the same field check, then create an
     * account or sign in.
     */
    protected static final int SIGN_UP = 0;
    protected static final int SIGN_IN = 1;

    /**
     * Passed to updateListener, which wraps it in an Exception for the login listener.
     */
    protected static final String MSG_API_FAILURE = "Api Response : Failure";

    /**
     * Email taken from the AuthUI result before the result code is checked, so saveData can pass
     * it along with the user.
     */
    protected String emailIdpResponse;
    /**
     * Read from the intent extra "isOpenEditProfile" (default false); after registration succeeds,
     * true opens ProfileActivity and false sets RESULT_OK and finishes.
     */
    protected boolean openEditProfile;

    // UIs
    protected View progressLayout;
    protected AutoCompleteTextView etEmail;
    protected AutoCompleteTextView etPassword;

    protected EditText etMobile;
    protected EditText etMobileCode;

    protected Button btnMobileSend;
    protected Button btnMobileVerify;
    protected Button btnResendOtp;

    protected TextView tvLogin;
    protected TextView tvForgotPassword;

    protected TextView btnSendMail;
    protected TextView tvCreateAccount;
    protected View vLogin;
    protected Button btSignUp;

    // Declaring FirebaseAuth
    protected FirebaseAuth mAuth;
    /**
     * Created in onCreate and used without null checks in onActivityResult and onDestroy.
     */
    protected MobileAuthentication mMobileAuth;

    /**
     * email and password are overwritten from the text fields by isTextEmailPassword and the mail
     * methods; the async callbacks read whatever they hold when they run.
     */
    protected String password;
    protected String email;
    /**
     * Set by setViewLogin to "Login" or "Sign Up" and used as the progress prefix, for example
     * "Sign Up...." in createUserWithEmailPassword.
     */
    protected String titlePre;

    //Commons
    protected String provider;

    /**
     * Shown and hidden together with etMobileCode in onEdittextOtpVisibility.
     */
    private View llMobileCode;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, and also an RC_SIGN_IN result whose data is null, goes to the
        // mobile authentication handler in the else branch.
        if (requestCode == RC_SIGN_IN && data != null) {
            showProgress("");
            IdpResponse response = IdpResponse.fromResultIntent(data);
            if (response != null)
                emailIdpResponse = response.getEmail();
            // The user comes from mAuth, not from the IdpResponse; if it is null the progress is
            // hidden with no message.
            if (resultCode == RESULT_OK && mAuth != null) {
                FirebaseUser user = mAuth.getCurrentUser();
                if (user != null)
                    handleFireBaseUser(user);
                else
                    hideProgress();
            } else {
                // Any non-OK result code, or a null mAuth, lands here; the error text from the
                // response, if any, is only logged.
                hideProgress();
                LoginToast.failure(this, "Sign in failed");
                if (response != null) {
                    if (response.getError() != null) {
                        String msg = response.getError().toString();
                        Log.e(BaseLoginActivity.class.getName(), msg);
                    }
                }
            }
        } else
            mMobileAuth.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills the code field with the code supplied by MobileAuthentication and hides the keyboard
     * even when the field is absent.
     */
    @Override
    public void onAutofillCode(String code) {
        if (etMobileCode != null)
            etMobileCode.setText(code);
        BaseUtil.hideKeyboard(this);
    }

    @Override
    public void onAutofillMobile(String mobile) {
        if (etMobile != null)
            etMobile.setText(mobile);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling and reports a failed login to the listener.
        updateListener(false, "User Action : Back pressed");
    }

    @Override
    public void onClick(View v) {
        BaseUtil.hideKeyboard(this);
        // getTag() must be non-null and numeric; see the tag constants above.
        switch (Integer.parseInt(v.getTag().toString())) {
            case SIGN_UP:   // Login/SignUp Button Click
                // Provider strings are stored with the user by saveData when handleFireBaseUser
                // runs.
                provider = "password";
                handleEmailPassword(true);
                break;

            case SIGN_IN:   // Login/SignUp Button Click
                provider = "password";
                handleEmailPassword(false);
                break;

            case GOOGLE:    //Login/SignUp with Google
                // Progress is shown before the AuthUI screen opens and is hidden or kept by the
                // branches of onActivityResult.
                showProgress("");
                provider = "google.com";
                openDropInUi();
                break;

            case TV_SKIP:   //Closing Login Activity
                // The activity finishes first, then the listener is told the user skipped.
                finish();
                updateListener(false, "User Action : Skipped");
                break;

            case TV_LOGIN:   //Set View Visibility For Login
                setViewLogin(true);
                break;

            case TV_SIGN_UP:  //Set View Visibility For SignUp
                setViewLogin(false);
                break;

            // Resends the verification mail for the current user, or signs in if there is none.
            case SEND_MAIL:
                provider = "password";
                sendVerificationEmail();
                break;

            case TV_FORGOT_PASSWORD:
                sendResetPasswordMail();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets MobileAuthentication release its own resources when the screen goes away.
        mMobileAuth.onDestroy();
    }

    /**
     * Sets up sending, verifying and resending of the mobile verification code.
     */
    protected void addingMobileAuthentication() {
        // Called from initView only when mobile login is enabled; the three button listeners read
        // the text fields at click time, not at setup.
        mMobileAuth.init(LoginSettings.getInstance().getMobileAuthConfig());
        btnMobileSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMobileAuth.sendVerificationCode(etMobile.getText().toString());
            }
        });

        btnMobileVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMobileAuth.verifyCode(etMobileCode.getText().toString());
            }
        });

        btnResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMobileAuth.resendVerificationCode(etMobile.getText().toString());
            }
        });
    }

    protected void createUserWithEmailPassword(String email, String password) {
        // handleEmailPassword(true) reaches here, so the progress prefix depends on which mode
        // setViewLogin last set.
        showProgress(titlePre + "....");
        // The verification email goes out only when the created result carries a non-null user
        // from getUser(). A task failure with no exception hides the progress without showing any
        // message.
        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(BaseLoginActivity.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful() && task.getResult() != null && task.getResult().getUser() != null) {
                            LoginToast.success(BaseLoginActivity.this, "Account is successfully created. Please verify Email to Login Successfully.");
                            // Progress stays visible; sendVerificationEmail re-reads etEmail,
                            // shows its own progress and hides it when the mail task completes.
                            sendVerificationEmail();
                        } else {
                            hideProgress();
                            if (task.getException() != null)
                                LoginToast.failure(BaseLoginActivity.this, task.getException().getMessage());
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Only logs; the complete listener above already hides progress and shows
                        // the error.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Returning true suppresses LoginUtil.showAlertEmailVerify when sign-in finds an unverified
     * email; onOpenDialogEmailVerification is still called.
     */
    protected abstract boolean isNotShowDefaultAlertEmailVerify();

    /**
     * Chooses the starting mode in onCreate: true for login, false for sign-up.
     */
    protected abstract boolean isShowViewLogin();

    /**
     * Called after a verification mail is sent and when sign-in meets an unverified email.
     */
    protected abstract void onOpenDialogEmailVerification(Activity activity, String email);

    /**
     * Called from setViewLogin only when isNeedToSelect is true.
     */
    protected abstract void onUpdateLoginSelectionTabLayout(boolean isLogin);

    /**
     * Called on every setViewLogin, after the base views have been switched.
     */
    protected abstract void onUpdateLoginSelectionUI(boolean isLogin);

    /**
     * Hook for the end of registration; here it only finishes, and subclasses may extend it.
     */
    protected void finishWithHideProgress() {
        finish();
    }

    /**
     * Nothing is sent to Firebase unless both fields are non-empty; isTextEmailPassword also fills
     * the email and password fields used below.
     */
    protected void handleEmailPassword(boolean isSignUp) {
        if (isTextEmailPassword()) {
            if (isSignUp)
                createUserWithEmailPassword(email, password);
            else
                signInWithEmailPassword(email, password, false);
        }
    }

    /**
     * Puts the error text on the field itself, for example "Invalid Email".
     */
    protected void handleEmptyView(String message, AutoCompleteTextView view) {
        view.setError("Invalid " + message);
    }

    /**
     * Common end point for Google, mobile and verified email sign-ins: notifies LoginSettings,
     * saves the user locally, then asks the server to log in or sign up.
     */
    protected void handleFireBaseUser(@NonNull FirebaseUser user) {
        if (LoginSettings.getInstance() != null)
            LoginSettings.getInstance().onLoginStarted();
        showProgress("Completing Registration Process...");
        // The user is saved before the network request starts.
        saveData(user);

        LoginNetworkManager.requestLoginSignup(this, false, new Response.Callback<LoginUser>() {
            @Override
            public void onFailure(Exception e) {
                hideProgress();
                updateListener(false, MSG_API_FAILURE);
                if (e != null && e.getMessage() != null)
                    LoginToast.failure(BaseLoginActivity.this, e.getMessage());
            }

            @Override
            public void onSuccess(LoginUser response) {
                LoginToast.success(BaseLoginActivity.this, "Account Creation Successful.");
                updateListener(true, MSG_API_FAILURE);
                // On success the progress stays visible until the screen finishes, directly or
                // after ProfileActivity is started.
                if (openEditProfile)
                    openProfile();
                else {
                    setResult(RESULT_OK);
                    finishWithHideProgress();
                }
            }
        });
    }

    /**
     * Null-safe, because progressLayout comes from findViewById and may be absent in a subclass
     * layout.
     */
    protected void hideProgress() {
        if (progressLayout != null)
            progressLayout.setVisibility(View.GONE);
    }

    /**
     * Both fields are copied before checking, even when false is returned; email is checked first,
     * so with both empty only the email field gets the error.
     */
    protected boolean isTextEmailPassword() {
        email = etEmail.getText().toString();
        password = etPassword.getText().toString();
        if (LoginUtil.isEmptyOrNull(email)) {
            handleEmptyView("Email", etEmail);
            return false;
        }
        if (LoginUtil.isEmptyOrNull(password)) {
            handleEmptyView("Password", etPassword);
            return false;
        }
        return true;
    }

    /**
     * Receives the intent extras, which may be null, before any view lookup.
     */
    protected abstract void onGetDataFromArguments(Bundle arg);

    /**
     * Runs at the end of initView, after the base views are found and the mobile tabs set up.
     */
    protected abstract void onInitView();

    /**
     * Last step of onCreate, after listeners, mode and feature visibility are in place.
     */
    protected abstract void onViewCreated();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: mAuth must exist before MobileAuthentication is built on it, args are
        // read before views, views are found before listeners and setViewLogin touch them, and
        // handleViewSettings runs after initView so its hiding of llEmail is the last word.
        setContentView(getLayoutFile());
        mAuth = FirebaseAuth.getInstance();
        mMobileAuth = new MobileAuthentication(this, mAuth);
        initDataFromArgs();
        initView();
        setListenerOnView();
        setViewLogin(isShowViewLogin());
        handleViewSettings();
        onViewCreated();
    }

    /**
     * Called by MobileAuthentication; focus goes to the code field even when it is being hidden,
     * and the keyboard is hidden in both cases.
     */
    @Override
    public void onEdittextOtpVisibility(int visibility) {
        if (etMobileCode != null) {
            etMobileCode.setVisibility(visibility);
            if (llMobileCode != null)
                llMobileCode.setVisibility(visibility);
            etMobileCode.requestFocus();
            BaseUtil.hideKeyboard(BaseLoginActivity.this);
        }
    }

    @Override
    public void onMobileAuthFailure(String message) {
        LoginToast.failure(this, message);
    }

    @Override
    public void onMobileAuthSuccessful(FirebaseUser user) {
        // Registration starts first, then the resend button is removed.
        handleFireBaseUser(user);
        if (btnResendOtp != null)
            btnResendOtp.setVisibility(View.GONE);
    }

    @Override
    public void onResendButtonEnable(boolean enable) {
        if (btnResendOtp != null)
            btnResendOtp.setEnabled(enable);
    }

    @Override
    public void onResendButtonText(String text) {
        if (btnResendOtp != null)
            btnResendOtp.setText(text);
    }

    @Override
    public void onResendButtonVisibility(int visibility) {
        if (btnResendOtp != null)
            btnResendOtp.setVisibility(visibility);
    }

    @Override
    public void onSendButtonVisibility(int visibility) {
        if (btnMobileSend != null)
            btnMobileSend.setVisibility(visibility);
    }

    @Override
    public void onVerifyButtonVisibility(int visibility) {
        if (btnMobileVerify != null)
            btnMobileVerify.setVisibility(visibility);
    }

    /**
     * Only the Google provider is offered; the result returns through onActivityResult with
     * RC_SIGN_IN.
     */
    protected void openDropInUi() {
        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new AuthUI.IdpConfig.GoogleBuilder().build());
        AuthUI.SignInIntentBuilder intent = AuthUI.getInstance().createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setTheme(maharashtra.state.board.textbooks.R.style.AppTheme);
        startActivityForResult(intent.build(), RC_SIGN_IN);
    }

    /**
     * Starts ProfileActivity, then finishes this screen 10 ms later through a Handler on the
     * looper of the calling thread.
     */
    protected void openProfile() {
        final BaseLoginActivity loginActivity = BaseLoginActivity.this;
        Intent i = new Intent(loginActivity, ProfileActivity.class);
        startActivity(i);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loginActivity.finishWithHideProgress();
            }
        }, 10);
    }

    /**
     * Stores the user together with emailIdpResponse and the provider chosen in onClick.
     */
    protected void saveData(@NonNull FirebaseUser user) {
        LoginUtil.saveData(user, emailIdpResponse, provider);
    }

    /**
     * Uses only the email field; an empty value marks the field and sends nothing.
     */
    protected void sendResetPasswordMail() {
        email = etEmail.getText().toString();
        if (!LoginUtil.isEmptyOrNull(email)) {
            showProgress("Sending Reset Password Mail....");
            mAuth.sendPasswordResetEmail(email).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    hideProgress();
                    // The text depends on task.isSuccessful(); both outcomes are shown through
                    // LoginToast.success.
                    LoginToast.success(BaseLoginActivity.this, (task.isSuccessful()) ? "Email is send to your Email : " + email : "Error in sending.");
                }
            });
        } else
            handleEmptyView("Email", etEmail);
    }

    /**
     * With a signed-in user, sends the verification mail; with none, it validates both fields and
     * signs in with isSendMail false, so an unverified account gets the verify dialog rather than
     * a mail.
     */
    protected void sendVerificationEmail() {
        email = etEmail.getText().toString();
        if (!LoginUtil.isEmptyOrNull(email)) {
            showProgress("Sending Verification Mail....");
            final FirebaseUser user = mAuth.getCurrentUser();
            if (user != null)
                user.sendEmailVerification().addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        hideProgress();
                        if (task.isSuccessful()) {
                            // After the mail is sent the screen switches to login mode so the user
                            // can sign in once verified.
                            setViewLogin(true);
                            onOpenDialogEmailVerification(BaseLoginActivity.this, email);
                            LoginToast.success(BaseLoginActivity.this, "Verification email sent to " + user.getEmail());
                        } else
                            LoginToast.failure(BaseLoginActivity.this, "Failed to send verification email.");
                    }
                });
            else if (isTextEmailPassword())
                signInWithEmailPassword(email, password, false);
        } else
            handleEmptyView("Email", etEmail);
    }

    /**
     * Shorthand that also updates the subclass tab selection.
     */
    protected void setViewLogin(boolean isShow) {
        setViewLogin(isShow, true);
    }

    /**
     * Hides the email block and Google button when LoginSettings disables them; the Google button
     * keeps its click listener.
     */
    private void handleViewSettings() {
        if (LoginSettings.getInstance() != null) {
            if (!LoginSettings.getInstance().isEmailLoginEnabled())
                findViewById(ViewIds.llEmail).setVisibility(View.GONE);

            if (!LoginSettings.getInstance().isGoogleLoginEnabled())
                findViewById(ViewIds.btnGoogleLogin).setVisibility(View.GONE);
        }
    }

    private void initDataFromArgs() {
        if (getIntent() != null) {
            // Defaults to false when the extra is missing.
            openEditProfile = getIntent().getBooleanExtra("isOpenEditProfile", false);
            onGetDataFromArguments(getIntent().getExtras());
        }
    }

    /**
     * Every ViewIds entry looked up here must exist in the layout from getLayoutFile, since most
     * results are used without null checks.
     */
    private void initView() {
        progressLayout = findViewById(ViewIds.progressLayout);
        etEmail = findViewById(ViewIds.etEmail);
        etPassword = findViewById(ViewIds.etPassword);
        tvLogin = findViewById(ViewIds.tvLogin);
        tvForgotPassword = findViewById(ViewIds.tvForgotPassword);
        tvCreateAccount = findViewById(ViewIds.tvCreateAccount);
        tvLogin.setText(LoginUtil.fromHtml("Have an account? <font color=#3b5998>Login</font>"));
        vLogin = findViewById(ViewIds.vLogin);
        btnSendMail = findViewById(ViewIds.btnSendMail);
        btSignUp = findViewById(ViewIds.btSignUp);

        etMobile = findViewById(ViewIds.etMobile);
        llMobileCode = findViewById(ViewIds.llMobileCode);
        etMobileCode = findViewById(ViewIds.etMobileCode);
        btnMobileSend = findViewById(ViewIds.btnMobileSend);
        btnMobileVerify = findViewById(ViewIds.btnMobileVerify);
        btnResendOtp = findViewById(ViewIds.btnResendOtp);

        final View llMobile = findViewById(ViewIds.llMobile);
        final View llEmail = findViewById(ViewIds.llEmail);
        TabLayout tabLayout = findViewById(ViewIds.tabLayout);
        String signUpText = getString(SignUpTexts.signUp);
        // The sign-up label string is inserted into the create-account format string.
        tvCreateAccount.setText(getString(SignUpTexts.createAccountFormat, signUpText));

        // With mobile login on, two tabs are added and the mobile block shows first; position 0
        // shows mobile and any other position shows email.
        if (LoginSettings.getInstance().isMobileLoginEnabled()) {
            tabLayout.addTab(tabLayout.newTab().setText("Mobile"));
            tabLayout.addTab(tabLayout.newTab().setText("Email"));
            tabLayout.setVisibility(View.VISIBLE);
            llMobile.setVisibility(View.VISIBLE);
            llEmail.setVisibility(View.GONE);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getPosition() == 0) {
                        llMobile.setVisibility(View.VISIBLE);
                        llEmail.setVisibility(View.GONE);
                    } else {
                        llMobile.setVisibility(View.GONE);
                        llEmail.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }
            });
            // The mobile buttons get listeners only in this branch.
            addingMobileAuthentication();
        } else {
            tabLayout.setVisibility(View.GONE);
            llMobile.setVisibility(View.GONE);
            llEmail.setVisibility(View.VISIBLE);
        }
        onInitView();
    }

    /**
     * Every view here routes to onClick, so each needs a numeric tag.
     */
    private void setListenerOnView() {
        tvLogin.setOnClickListener(this);
        tvCreateAccount.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
        btSignUp.setOnClickListener(this);
        findViewById(ViewIds.btnSignIn).setOnClickListener(this);
        btnSendMail.setOnClickListener(this);
        findViewById(ViewIds.tvSkip).setOnClickListener(this);
        findViewById(ViewIds.btnGoogleLogin).setOnClickListener(this);
    }

    /**
     * isShow true is login mode: create-account link, vLogin and forgot-password are shown, the
     * login link and sign-up button hidden; false flips each one.
     */
    protected void setViewLogin(boolean isShow, boolean isNeedToSelect) {
        tvCreateAccount.setVisibility((isShow) ? View.VISIBLE : View.GONE);
        vLogin.setVisibility((isShow) ? View.VISIBLE : View.GONE);
        tvLogin.setVisibility((!isShow) ? View.VISIBLE : View.GONE);
        tvForgotPassword.setVisibility((isShow) ? View.VISIBLE : View.GONE);
        btSignUp.setVisibility((isShow) ? View.GONE : View.VISIBLE);
        titlePre = (isShow) ? "Login" : "Sign Up";
        if (isNeedToSelect)
            onUpdateLoginSelectionTabLayout(isShow);
        onUpdateLoginSelectionUI(isShow);
    }

    /**
     * The message is only logged; the progress view shows no text.
     */
    protected void showProgress(String message) {
        if (progressLayout != null)
            progressLayout.setVisibility(View.VISIBLE);
        Logger.d(message);
    }

    /**
     * isSendMail true would send a verification mail to an unverified user; both calls in this
     * class pass false.
     */
    protected void signInWithEmailPassword(String email, String password, final boolean isSendMail) {
        showProgress("Processing, Please wait....");
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // Progress is hidden before branching; handleFireBaseUser shows it again
                        // for a verified user.
                        hideProgress();
                        if (task.isSuccessful()) {
                            FirebaseUser user = mAuth.getCurrentUser();
                            // Only users for which isEmailVerified() holds go on to registration.
                            // The others either get a mail or see the verify-email dialog.
                            if (user != null && user.isEmailVerified())
                                handleFireBaseUser(user);
                            else if (isSendMail)
                                sendVerificationEmail();
                            else {
                                // An unverified user gets the subclass dialog, plus the default
                                // alert unless the subclass opts out.
                                onOpenDialogEmailVerification(BaseLoginActivity.this, email);
                                if (!isNotShowDefaultAlertEmailVerify())
                                    LoginUtil.showAlertEmailVerify(BaseLoginActivity.this);
                            }
                        } else
                            LoginToast.failure(BaseLoginActivity.this, "Wrong Email or Password.");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Hides progress on failure in addition to the complete listener.
                        hideProgress();
                        e.printStackTrace();
                    }
                });
    }

    /**
     * The message is wrapped in an Exception even when isSuccess is true; any exception thrown by
     * the listener is logged and not rethrown.
     */
    protected void updateListener(boolean isSuccess, String message) {
        try {
            if (LoginSettings.getInstance() != null)
                LoginSettings.getInstance().notifyLoginListener(isSuccess, new Exception(message));
        } catch (NullPointerException e) {
            Log.e(BaseLoginActivity.class.getName(), e.toString());
        } catch (Exception e) {
            Log.e(BaseLoginActivity.class.getName(), e.toString());
        }
    }

    /**
     * Layout passed to setContentView in onCreate; it must hold every view that initView and
     * setListenerOnView look up.
     */
    protected abstract int getLayoutFile();
}
