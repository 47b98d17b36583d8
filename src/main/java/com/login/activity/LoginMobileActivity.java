/*
 * Runs a multi-step phone login screen as a state machine. onUiUpdate stores the current
 * LoginProcessState in mLoginState and reshapes one shared layout for that step, while the action
 * button (onClicked), the back key and the skip button branch on the same field. Network and
 * verification work goes to the LoginOTPVerification instance built in onCreate, which calls back
 * through the listener methods implemented here for progress, failures, state changes, exam lists
 * and the resend timer. Activity-result launchers and the legacy onActivityResult path feed phone
 * hints, the chosen email account and SMS consent results into the fields or into mobileAuth. Most
 * paths that close the screen also report an outcome to the LoginSettings singleton through
 * onUpdateListener.
 */
package com.login.activity;

import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.common.AccountPicker;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseAnimationUtil;
import com.helper.util.BaseUtil;
import com.helper.util.DayNightPreference;
import com.helper.util.Logger;
import com.helper.util.StyleUtil;
import com.login.listeners.LoginProcessState;
import com.login.model.LoginProperty;
import com.login.model.LoginRequestStatus;
import com.login.model.UserPreferenceAdapter;
import com.login.model.UserPreferenceModel;
import com.login.util.FieldValidation;
import com.login.util.LoginAnimation;
import com.login.util.LoginOTPVerification;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginToast;
import com.otpview.OTPTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import otp.OtpListener;

import ui.button.LoadingButton;
import controls.ButtonController;

import settings.LoginSettings;

public class LoginMobileActivity extends AppCompatActivity implements ButtonController.OnClickedListener, View.OnClickListener, LoginOTPVerification.MobileAuthListener, LoginOTPVerification.LoginOTPListener, Response.OnClickListener<UserPreferenceModel> {

    /**
     * Request code for the legacy hint picker started by startPickerMobileOld. onActivityResult
     * matches it to read the chosen Credential.
     */
    private final int CREDENTIAL_PICKER_REQUEST = 1019;
    private ButtonController btnAction;
    /**
     * etName belongs to the name-only step and etName2 to the name-with-class step. The roll
     * number and roll code fields are read only in the name-with-class step.
     */
    private EditText etMobile, etName, etName2, etEmail, etRollNo, etRollCode;
    private LoginProperty mProperty;
    private View llMain, llMobile;
    private View llNoData;
    private LoginOTPVerification mobileAuth;
    private OTPTextView otpView;
    private TextView tvTitle, tvSubTitle, tvSubTitleExam, btnSkip;

    /**
     * Stays null until onLoginRequestPropertyUpdate sets it. STATE_INPUT_NUMBER passes it to
     * updateSkipVisibility, which unboxes it, so that step needs the request-status callback to
     * have run first.
     */
    private Boolean isEnableSkip;
    private Spinner spState;
    private TextView tvCountDown;
    private CheckBox cbAccept;
    private View btnResend, pbProgressResend;
    private ImageView ivGraphic;

    private View layoutMobile, layoutDetail, layoutExam, layoutExamList;
    private TextView tvExamTitle;
    private RecyclerView rvExams, rvSubExams;
    private UserPreferenceAdapter adapter;
    private View llResultSelection, llResultSelection2, llResultRollNo, llResultRollCode;
    /**
     * Starts at the status-check step until onUiUpdate replaces it. The back, action, skip,
     * failure and resend handlers all branch on this value.
     */
    private int mLoginState = LoginProcessState.STATE_LOGIN_STATUS_CHECK;
    /**
     * Cached measured height of layoutExamList. It is 0 until updateHeight measures the list after
     * the first expand animation; until then getHeight supplies a fixed fallback.
     */
    int mHeight = 0;

    /**
     * The rvExams adapter is built over this same list instance. onExamSelectionListUpdate
     * therefore refills it in place and notifies the adapter instead of replacing it.
     * isValidSelection reads the selection flags on its models, and the list is handed to
     * mobileAuth when saving.
     */
    private final List<UserPreferenceModel> mExamsList = new ArrayList<>();

    /**
     * Receives the SMS user-consent result and forwards it to mobileAuth as SMS_CONSENT_REQUEST.
     * Results other than RESULT_OK are ignored.
     */
    private final ActivityResultLauncher<Intent> resultLauncherSMS = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                try {
                    // mobileAuth is null when onCreate returned early because no LoginProperty was
                    // supplied.
                    if (mobileAuth != null)
                        mobileAuth.onActivityResult(LoginOTPVerification.SMS_CONSENT_REQUEST, result.getResultCode(), result.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    });
    /**
     * Launcher for the AccountPicker intent from startPickerEmail. On RESULT_OK it copies the
     * chosen account name into etEmail. Cancelled results leave the field unchanged.
     */
    private final ActivityResultLauncher<Intent> resultLauncherHintEmail = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                try {
                    if (result.getData() != null) {
                        String accountName = result.getData().getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                        etEmail.setText(accountName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    });
    /**
     * Launcher for the phone-number hint started by startPickerMobile. On RESULT_OK the
     * SignInClient extracts the number, and mobileAuth normalises it before it is written to
     * etMobile. Any exception while parsing is printed and the field is left unchanged.
     */
    private final ActivityResultLauncher<IntentSenderRequest> resultLauncherHintMobile = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                try {
                    SignInClient signInClient = Identity.getSignInClient(LoginMobileActivity.this);

                    String phoneNumber = signInClient.getPhoneNumberFromIntent(result.getData());
                    onAutofillMobile(mobileAuth.getValidMobileNumber(phoneNumber));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    });

    /**
     * Shows the child exams of a tapped exam in the expandable sub-list. When the model has no
     * children and the list is showing, the list collapses to height 0 over 500 ms. Otherwise the
     * title and adapter are swapped, and a hidden list expands from 0 to getHeight's value. After
     * the first expansion updateHeight caches the real measured height. Example: on the first tap
     * mHeight is 0, so the expansion runs from 0 to the fallback height, and the measured value is
     * used from then on.
     */
    private void addingSubExams(UserPreferenceModel model) {
        if (model.getChildList() == null || model.getChildList().size() <= 0) {
            if (layoutExamList.getVisibility() == View.VISIBLE)
                getHeight(height -> LoginAnimation.viewCollapseAnimation(layoutExamList, View.GONE, 500, height, 0, null));
            return;
        }
        this.tvExamTitle.setText(getString(StringIds.subExamTitle, model.getTitle()));
        // A fresh adapter is built over the model's own child list on every tap, with no click
        // listener passed.
        UserPreferenceAdapter subAdapter = new UserPreferenceAdapter(mLoginState, model.getChildList(), null);
        rvSubExams.setAdapter(subAdapter);
        if (layoutExamList.getVisibility() == View.GONE)
            getHeight(height -> {
                if (height == 0) {
                    layoutExamList.setVisibility(View.VISIBLE);
                } else {
                    LoginAnimation.viewExpandAnimation(layoutExamList, View.VISIBLE, 500, 0, height, animator -> updateHeight());
                }
            });
    }

    /**
     * Locks a pre-filled field so its value cannot be edited, and greys its text to show that.
     */
    private void disableEdittext(EditText editText) {
        editText.setClickable(false);
        editText.setEnabled(false);
        editText.setFocusable(false);
        editText.setTextColor(ContextCompat.getColor(this, ColorIds.disabledText));
    }

    /**
     * Reads the LoginProperty from the "extra_property" extra. The instanceof check also rejects a
     * missing extra or one of another type. Without a property the screen closes immediately and
     * reports isSuccess=true. onCreate then stops before building mobileAuth.
     */
    private void getArguments() {
        if (getIntent() != null && getIntent().getSerializableExtra("extra_property") instanceof LoginProperty) {
            mProperty = (LoginProperty) getIntent().getSerializableExtra("extra_property");
        }
        if (mProperty == null) {
            Logger.logIntegration(LoginMobileActivity.class.getSimpleName(), "Error, This is not supported. Please update");
            BaseUtil.showToast(LoginMobileActivity.this, "Invalid Property!");
            finish();
            onUpdateListener(true, "Invalid Property!");
        }
    }

    /**
     * Calls back synchronously with the cached height, or with the fixed fallback while nothing
     * has been measured.
     */
    private void getHeight(Response.Status<Integer> callback) {
        if (mHeight > 0)
            callback.onSuccess(mHeight);
        else
            callback.onSuccess(322);
    }

    /**
     * Returns the spinner position, which is used directly as the state id. onClicked rejects
     * position 0 as "no state selected".
     */
    private int getSelectedStateId() {
        return spState.getSelectedItemPosition();
    }

    /**
     * Binds every view and wires the input behaviour. Sub-exams are laid out in centred flex rows.
     * A completed OTP, or a mobile number reaching 10 characters, hides the keyboard. The email
     * field is tappable but not focusable, so a tap opens the account picker instead of the
     * keyboard. The action button is a LoadingButton placed in llMain, and its clicks route to
     * onClicked.
     */
    private void initViews() {
        llNoData = findViewById(ViewIds.llNoData);
        llMain = findViewById(ViewIds.llMain);
        layoutMobile = findViewById(ViewIds.layoutMobile);
        layoutDetail = findViewById(ViewIds.layoutDetail);
        layoutExam = findViewById(ViewIds.layoutExam);
        layoutExamList = findViewById(ViewIds.layoutExamList);
        tvTitle = findViewById(ViewIds.tvTitle);
        tvSubTitle = findViewById(ViewIds.tvSubTitle);
        tvSubTitleExam = findViewById(ViewIds.tvSubTitleExam);
        ivGraphic = findViewById(ViewIds.ivGraphic);
        llMobile = findViewById(ViewIds.llMobile);
        etMobile = findViewById(ViewIds.etMobile);
        etName = findViewById(ViewIds.etName);
        etName2 = findViewById(ViewIds.etName2);
        etEmail = findViewById(ViewIds.etEmail);
        spState = findViewById(ViewIds.spState);
        cbAccept = findViewById(ViewIds.cbAccept);
        btnSkip = findViewById(ViewIds.btnSkip);
        btnResend = findViewById(ViewIds.btnResend);
        pbProgressResend = findViewById(ViewIds.pbProgressResend);
        tvCountDown = findViewById(ViewIds.tvCountDown);
        otpView = findViewById(ViewIds.otpView);
        tvExamTitle = findViewById(ViewIds.tvExamTitle);
        rvExams = findViewById(ViewIds.rvExams);
        rvSubExams = findViewById(ViewIds.rvSubExams);

        llResultSelection = findViewById(ViewIds.llResultSelection);
        llResultSelection2 = findViewById(ViewIds.llResultSelection2);
        llResultRollNo = findViewById(ViewIds.llResultRollNo);
        etRollNo = findViewById(ViewIds.etRollNo);
        llResultRollCode = findViewById(ViewIds.llResultRollCode);
        etRollCode = findViewById(ViewIds.etRollCode);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.CENTER);
        rvSubExams.setLayoutManager(layoutManager);

        if (isDebugMode()) {
            cbAccept.setChecked(true);
            etMobile.setText("9000000000");
        }
        this.otpView.setOtpListener(new OtpListener() {
            public void onInteractionListener() {
            }

            public void onOTPComplete(String otp) {
                LoginMobileActivity.this.mobileAuth.hideKeyboard(LoginMobileActivity.this.otpView);
            }
        });
        this.etMobile.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires as the tenth character is typed, for example on the last digit of a
                // 10-digit number. Longer pasted text skips this check.
                if (s.length() == 10) {
                    LoginMobileActivity.this.mobileAuth.hideKeyboard(LoginMobileActivity.this.etMobile);
                }
            }
        });
        this.btnSkip.setOnClickListener(this);
        this.btnResend.setOnClickListener(this);
        // No cursor and no focus means etEmail never takes keyboard input. Its text comes only
        // from the picker or from onUpdateUserDetails.
        this.etEmail.setClickable(true);
        this.etEmail.setCursorVisible(false);
        this.etEmail.setFocusable(false);
        this.etEmail.setOnClickListener(this);
        // setClickImmediately(true) and the text for the number step are set here. onUiUpdate
        // later replaces the text for each step.
        this.btnAction = LoadingButton.create(this, llMain).setClickImmediately(true).setText(getString(StringIds.mobileButton)).setClickListener(this);
    }

    private boolean isDebugMode() {
        return false;
    }

    /**
     * True as soon as any model in mExamsList is selected. An empty list returns false.
     */
    private boolean isValidSelection() {
        if (mExamsList.size() > 0) {
            for (UserPreferenceModel examsModel : mExamsList) {
                if (examsModel.isSelected())
                    return true;
            }
        }
        return false;
    }

    /**
     * Changes only the background alpha, 255 when enabled and 100 when dimmed. It does not block
     * clicks, so onClicked validates the selection again.
     */
    private void setEnableButton(boolean enableButton) {
        if (btnAction != null)
            btnAction.getButton().getBackground().setAlpha(enableButton ? 255 : 100);
    }

    private void showErrorMessage(String message) {
        LoginToast.failure(this, message);
    }

    /**
     * The picker is limited to the single account type given. Its result arrives in
     * resultLauncherHintEmail.
     */
    private void startPickerEmail() {
        Intent intent = AccountPicker.newChooseAccountIntent(new AccountPicker.AccountChooserOptions.Builder().setAllowableAccountsTypes(Collections.singletonList("com.google")).build());
        resultLauncherHintEmail.launch(intent);
    }

    /**
     * Measures layoutExamList only while nothing is cached, so the first successful measurement is
     * kept for all later animations.
     */
    private void updateHeight() {
        if (mHeight <= 0) {
            mHeight = BaseAnimationUtil.getViewHeight(layoutExamList);
        }
    }

    private void updateSkipVisibility(Boolean isEnableSkip) {
        this.btnSkip.setVisibility(isEnableSkip ? View.VISIBLE : View.GONE);
    }

    /**
     * Must run after initViews and after mobileAuth exists. It sets the policy text, shows or
     * hides skip from the property, and starts the first step through onUiUpdate with the
     * property's login type. The focus listeners restore the default input background whenever
     * either field gains or loses focus.
     */
    private void updateViews() {
        mobileAuth.setTermPolicyMessage(cbAccept);
        updateSkipVisibility(mProperty.isSkipEnable());
        onUiUpdate(mProperty.getLoginType());

        etMobile.setOnFocusChangeListener((v, hasFocus) -> llMobile.setBackgroundResource(DrawableIds.inputBackground));
        etName.setOnFocusChangeListener((v, hasFocus) -> etName.setBackgroundResource(DrawableIds.inputBackground));
    }

    /**
     * Legacy result path. Every result is first forwarded to mobileAuth whatever its request code.
     * Only a successful legacy hint pick is handled here: the credential id holds the picked phone
     * number, which is normalised and written into etMobile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (mobileAuth != null)
            mobileAuth.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == CREDENTIAL_PICKER_REQUEST && resultCode == RESULT_OK) {
            Credential credentials = intent.getParcelableExtra(Credential.EXTRA_KEY);
            onAutofillMobile(mobileAuth.getValidMobileNumber(credentials.getId()));
        }
    }

    @Override
    public void onAutofillCode(String code) {
        otpView.setOTP(code);
    }

    @Override
    public void onAutofillMobile(String mobile) {
        etMobile.setText(mobile);
    }

    /**
     * The OTP step returns to number entry instead of leaving. The status-check, finish and detail
     * steps close and report success. The two name steps stay open until LoginSettings holds user
     * details, and they report nothing when closing. Any other step closes and reports a failure.
     */
    @Override
    public void onBackPressed() {
        if (mLoginState == LoginProcessState.STATE_VERIFICATION_CODE) {
            onUiUpdate(LoginProcessState.STATE_INPUT_NUMBER);
        } else if (mLoginState == LoginProcessState.STATE_LOGIN_STATUS_CHECK
                || mLoginState == LoginProcessState.STATE_FINISH
                || mLoginState == LoginProcessState.STATE_UPDATE_DETAIL) {
            super.onBackPressed();
            onUpdateListener(true, "success");
        } else if (mLoginState == LoginProcessState.STATE_UPDATE_NAME || mLoginState == LoginProcessState.STATE_UPDATE_NAME_WITH_CLASS) {
            if (TextUtils.isEmpty(LoginSettings.getInstance().getUserDetail())) {
                BaseUtil.showToast(this, "Please update all fields.");
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
            onUpdateListener(false, "User Action : Back pressed");
        }

    }

    /**
     * Handles the resend, skip and email views, which are separate from the main action button.
     * The mobile number is read from the field on every click.
     */
    @Override
    public void onClick(View v) {
        String mobileNo = etMobile.getText().toString();

        // Resend hides its button while the request runs. A failure brings the button back with
        // the error message. A success shows the message and restarts the countdown, and
        // onResendButtonEnable then toggles the button again.
        if (v.getId() == ViewIds.btnResend) {
            btnResend.setVisibility(View.GONE);
            mobileAuth.resendVerificationCode(mobileNo, new Response.Callback<String>() {
                public void onFailure(Exception e) {
                    btnResend.setVisibility(View.VISIBLE);
                    LoginToast.failure(LoginMobileActivity.this, e.getMessage());
                }

                public void onProgressUpdate(Boolean isFetching) {
                    pbProgressResend.setVisibility(isFetching ? View.VISIBLE : View.GONE);
                }

                public void onRetry(NetworkListener.Retry retry) {
                    Response.Callback.super.onRetry(retry);
                }

                public void onSuccess(String message) {
                    LoginToast.success(LoginMobileActivity.this, message);
                    LoginMobileActivity.this.mobileAuth.resetAndStartTimer();
                }
            });
        } else if (v.getId() == ViewIds.btnSkip) {
            // In the number step, skip cancels the login and reports false. In the detail step it
            // goes to exam selection only when no exam is stored yet, otherwise it completes. In
            // the exam step it completes directly.
            if (mLoginState == LoginProcessState.STATE_INPUT_NUMBER) {
                finish();
                onUpdateListener(false, "User Action : Skipped");
            } else if (mLoginState == LoginProcessState.STATE_UPDATE_DETAIL) {
                if (TextUtils.isEmpty(mobileAuth.getUserExam())) {
                    onUiUpdate(LoginProcessState.STATE_SELECT_EXAMS);
                } else {
                    onMobileAuthCompleted(true);
                }
            } else if (mLoginState == LoginProcessState.STATE_SELECT_EXAMS) {
                onMobileAuthCompleted(true);
            }
        } else if (v.getId() == ViewIds.etEmail) {
            startPickerEmail();
        }
    }

    /**
     * Validates the inputs for the current step and starts the matching mobileAuth request. No
     * branch here changes mLoginState.
     */
    @Override
    public void onClicked(View view) {
        String mobileNo = etMobile.getText().toString();

        if (mLoginState == LoginProcessState.STATE_INPUT_NUMBER) {
            mobileAuth.hideKeyboard(etMobile);
            if (!FieldValidation.isMobileNumber(this, etMobile, true))
                return;
            if (!cbAccept.isChecked()) {
                showErrorMessage(getString(StringIds.termsNotAccepted));
                return;
            }
            mobileAuth.sendVerificationCode(mobileNo);
        } else if (mLoginState == LoginProcessState.STATE_VERIFICATION_CODE) {
            mobileAuth.hideKeyboard(otpView);
            // An empty OTP shows a message and marks the view. A non-empty OTP under 4 characters
            // only marks the view, so "123" gets the error mark but no toast.
            if (TextUtils.isEmpty(otpView.getOtp())) {
                showErrorMessage(getString(StringIds.emptyOtp));
                otpView.showError();
            } else {
                if (otpView.getOtp() != null && otpView.getOtp().length() < 4) {
                    otpView.showError();
                } else {
                    mobileAuth.verifyOtpCode(mobileNo, otpView.getOtp());
                }
            }
        } else if (mLoginState == LoginProcessState.STATE_UPDATE_NAME) {
            mobileAuth.hideKeyboard(etName);
            if (FieldValidation.isEmpty(this, etName, "Invalid Name"))
                return;
            mobileAuth.updateFullName(etName.getText().toString());
        } else if (mLoginState == LoginProcessState.STATE_UPDATE_NAME_WITH_CLASS) {
            mobileAuth.hideKeyboard(etName2);
            if (!FieldValidation.isName(this, etName2, true))
                return;
            if (!isValidSelection()) {
                showErrorMessage(getString(StringIds.resultExamNotSelected));
                return;
            }
            // The roll code is required only when a roll number was entered. Both values are
            // passed on either way, even when empty.
            if (!TextUtils.isEmpty(etRollNo.getText()))
                if (FieldValidation.isEmpty(this, etRollCode, "Invalid Roll Code"))
                    return;

            mobileAuth.updateFullNameWithExamSelection(etName2.getText().toString(), etRollNo.getText().toString(), etRollCode.getText().toString(), mExamsList);
        } else if (mLoginState == LoginProcessState.STATE_UPDATE_DETAIL) {
            if (FieldValidation.isEmpty(this, etEmail, "Invalid Email"))
                return;
            // Spinner position 0 counts as no state chosen.
            if (getSelectedStateId() <= 0) {
                showErrorMessage("Please select state.");
                return;
            }
            mobileAuth.hideKeyboard(etName);
            mobileAuth.updateDetail(etEmail.getText().toString(), getSelectedStateId());
        } else if (mLoginState == LoginProcessState.STATE_SELECT_EXAMS) {
            mobileAuth.hideKeyboard(etName);
            if (isValidSelection()) {
                mobileAuth.saveUserExamSelection(mExamsList);
            } else {
                showErrorMessage(getString(StringIds.examNotSelected));
            }
        } else if (mLoginState == LoginProcessState.STATE_FINISH)
            onMobileAuthCompleted(true);
    }

    /**
     * The status bar colour is applied before super.onCreate. The order that follows matters:
     * arguments are read first, then mobileAuth is built, then initViews binds views, and then
     * updateViews starts the first step. Both initViews and updateViews use mobileAuth, and the
     * first step uses the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StyleUtil.setStatusBarColor(this, DayNightPreference.isDayMode(), ColorIds.statusBar);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityLoginMobile);
        getArguments();
        if (mProperty == null)
            return;
        mobileAuth = new LoginOTPVerification(this, mProperty);
        initViews();
        updateViews();
    }

    /**
     * mobileAuth may be null here if the activity finished from getArguments.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mobileAuth != null)
            mobileAuth.onDestroy();
    }

    /**
     * Refills the shared list in place because the adapter holds this same instance. A null or
     * empty list shows the no-data view and leaves the button alpha unchanged. A non-empty list
     * updates the alpha from the models' selection state.
     */
    @Override
    public void onExamSelectionListUpdate(List<UserPreferenceModel> list) {
        mExamsList.clear();
        if (list != null && list.size() > 0) {
            mExamsList.addAll(list);
            setEnableButton(isValidSelection());
        }
        if (list == null || list.size() <= 0)
            BaseUtil.showNoData(this.llNoData, View.VISIBLE);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * requestCode and resultCode are ignored. The intent is launched through resultLauncherSMS,
     * which passes the consent result back to mobileAuth under SMS_CONSENT_REQUEST.
     */
    @Override
    public void onLoginOTPListener(int requestCode, int resultCode, Intent intent) {
        resultLauncherSMS.launch(intent);
    }

    /**
     * A login-skip value of 1 enables the skip button, and any other value disables it. The SMS
     * resend wait from the server, in seconds, seeds the countdown timer.
     */
    @Override
    public void onLoginRequestPropertyUpdate(LoginRequestStatus model) {
        isEnableSkip = model.getLoginSkip() == 1;
        mobileAuth.setTimeLeftInSec(model.getSmsResendTime());
        updateSkipVisibility(isEnableSkip);
    }

    /**
     * isVerified is not read. Every call closes the screen and reports success.
     */
    @Override
    public void onMobileAuthCompleted(Boolean isVerified) {
        finish();
        onUpdateListener(true, "success");
    }

    /**
     * Outside the status check, the message is shown and the screen stays on its step. In the OTP
     * step the entered code is also cleared and marked, except when the message equals the
     * no-connection text, in which case the code is kept for a retry. During the status check, a
     * screen opened from splash closes and reports success. Otherwise the error is shown while
     * llMain stays invisible.
     */
    @Override
    public void onMobileAuthFailure(String message) {
        if (mLoginState != LoginProcessState.STATE_LOGIN_STATUS_CHECK) {
            if (mLoginState == LoginProcessState.STATE_VERIFICATION_CODE) {
                if (!message.equals("No Internet Connection")) {
                    otpView.setOTP("");
                    otpView.showError();
                }
                showErrorMessage(message);
            } else {
                showErrorMessage(message);
            }
            return;
        }
        if (mProperty.isSplashOpen()) {
            finish();
            onUpdateListener(true, "success");
        } else {
            showErrorMessage(message);
        }
    }

    /**
     * The no-data container doubles as the loading overlay. It shows progress while fetching and
     * is hidden afterwards.
     */
    @Override
    public void onProgressUpdate(Boolean isFetching) {
        if (isFetching)
            BaseUtil.showNoDataProgress(llNoData);
        else
            BaseUtil.showNoData(llNoData, View.GONE);
    }

    /**
     * Ignored outside the OTP step, so timer ticks cannot reveal resend views on other steps. The
     * resend button and the countdown text are shown one at a time.
     */
    @Override
    public void onResendButtonEnable(boolean isEnable) {
        if (mLoginState != LoginProcessState.STATE_VERIFICATION_CODE)
            return;
        if (isEnable) {
            btnResend.setVisibility(View.VISIBLE);
            tvCountDown.setVisibility(View.GONE);
        } else {
            btnResend.setVisibility(View.GONE);
            tvCountDown.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResendButtonText(String text) {
        tvCountDown.setText(text);
    }

    /**
     * The retry action is shown inside the same no-data container used for progress.
     */
    @Override
    public void onRetry(NetworkListener.Retry retry) {
        BaseUtil.showNoDataRetry(LoginMobileActivity.this.llNoData, retry);
    }

    /**
     * Brings the action button back from its loading form and runs doneCallback once that is done.
     */
    @Override
    public void onRevertProgressButton(ButtonController.DoneCallback doneCallback) {
        btnAction.show(doneCallback);
    }

    /**
     * Lifecycle events are forwarded so mobileAuth can start and stop its own work. The null check
     * covers an activity that finished without a property.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mobileAuth != null)
            mobileAuth.onStart();
    }

    /**
     * Hides the action button into its loading form while a request runs.
     */
    @Override
    public void onStartProgressButton(ButtonController.DoneCallback doneCallback) {
        btnAction.hide(doneCallback);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mobileAuth != null)
            mobileAuth.onStop();
    }

    /**
     * Stores the new step first, because the handlers that run later read mLoginState. Then the
     * layout is rebuilt for that step. Views are toggled individually, so each case sets every
     * view it depends on.
     */
    @Override
    public void onUiUpdate(int loginState) {
        mLoginState = loginState;

        switch (loginState) {
            // The form stays invisible while mobileAuth fetches the login request status. That
            // status arrives in onLoginRequestPropertyUpdate.
            case LoginProcessState.STATE_LOGIN_STATUS_CHECK:
                llMain.setVisibility(View.INVISIBLE);
                mobileAuth.getLoginRequestStatus();
                break;
            case LoginProcessState.STATE_INPUT_NUMBER:
                llMain.setVisibility(View.VISIBLE);
                llMobile.setVisibility(View.VISIBLE);
                etName.setVisibility(View.GONE);
                otpView.setVisibility(View.GONE);
                updateSkipVisibility(isEnableSkip);
                btnResend.setVisibility(View.GONE);
                pbProgressResend.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                cbAccept.setVisibility(View.VISIBLE);
                tvTitle.setText(this.getString(StringIds.mobileTitle));
                tvSubTitle.setText(this.getString(StringIds.mobileSubTitle));
                btnAction.setText(getString(StringIds.mobileButton));
                ivGraphic.setImageResource(DrawableIds.mobileGraphic);
                // The legacy phone hint picker opens every time this step is shown, including
                // after backing out of the OTP step.
                if (!isDebugMode()) {
                    startPickerMobileOld();
                }
                break;
            case LoginProcessState.STATE_VERIFICATION_CODE:// Entering Otp
                llMain.setVisibility(View.VISIBLE);
                llMobile.setVisibility(View.GONE);
                etName.setVisibility(View.GONE);
                otpView.setVisibility(View.VISIBLE);
                // The OTP is cleared and the subtitle shows the number just entered. The countdown
                // restarts, and SMS consent listening starts again on each entry to this step.
                otpView.setOTP("");
                btnSkip.setVisibility(View.GONE);
                btnResend.setVisibility(View.VISIBLE);
                pbProgressResend.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                cbAccept.setVisibility(View.GONE);
                tvTitle.setText(getString(StringIds.otpTitle));
                tvSubTitle.setText(getString(StringIds.otpSubTitle, etMobile.getText().toString()));
                btnAction.setText(getString(StringIds.otpButton));
                ivGraphic.setImageResource(DrawableIds.otpGraphic);
                mobileAuth.resetAndStartTimer();
                mobileAuth.startSmsUserConsent();
                break;
            case LoginProcessState.STATE_UPDATE_NAME:
                llMain.setVisibility(View.VISIBLE);
                llMobile.setVisibility(View.GONE);
                etName.setVisibility(View.VISIBLE);
                // The name field is pre-filled from the stored profile.
                etName.setText(LoginSharedPrefUtil.getUserProfile().getUserName());
                otpView.setVisibility(View.GONE);
                btnSkip.setVisibility(View.GONE);
                btnResend.setVisibility(View.GONE);
                pbProgressResend.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                cbAccept.setVisibility(View.GONE);
                tvTitle.setText(getString(StringIds.nameTitle));
                tvSubTitle.setText(getString(StringIds.nameSubTitle));
                btnAction.setText(mobileAuth.getActionButtonText(mLoginState));
                ivGraphic.setImageResource(DrawableIds.nameGraphic);
                break;
            case LoginProcessState.STATE_UPDATE_DETAIL:
                // Clears any loading overlay left by earlier steps. Skip visibility follows the
                // property here, not the server flag.
                onProgressUpdate(false);
                llMain.setVisibility(View.VISIBLE);
                layoutDetail.setVisibility(View.VISIBLE);
                layoutMobile.setVisibility(View.GONE);
                btnResend.setVisibility(View.GONE);
                pbProgressResend.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                cbAccept.setVisibility(View.GONE);
                updateSkipVisibility(mProperty.isSkipEnable());
                tvTitle.setText(getString(StringIds.detailTitle));
                btnAction.setText(mobileAuth.getActionButtonText(mLoginState));
                // Pre-fill or auto-advance happens only when the property asks for the detail
                // page. updateUserDetails may move on to another step straight away.
                if (mProperty.isOpenUpdateDetailPage())
                    updateUserDetails();
                break;
            case LoginProcessState.STATE_FINISH:
                onMobileAuthCompleted(true);
                break;
            case LoginProcessState.STATE_SELECT_EXAMS:
                // The overlay stays up while the exam list loads. The adapter is created over
                // mExamsList with this activity as click listener, and getExamsList later fills
                // the list through onExamSelectionListUpdate.
                onProgressUpdate(true);
                layoutExam.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.VISIBLE);
                layoutDetail.setVisibility(View.GONE);
                layoutMobile.setVisibility(View.GONE);
                btnResend.setVisibility(View.GONE);
                pbProgressResend.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                cbAccept.setVisibility(View.GONE);
                tvSubTitleExam.setVisibility(View.VISIBLE);
                llResultSelection.setVisibility(View.GONE);
                llResultSelection2.setVisibility(View.GONE);
                updateSkipVisibility(mProperty.isSkipEnable());
                tvTitle.setText(getString(StringIds.examTitle, LoginSharedPrefUtil.getUserProfile().getUserName()));
                btnAction.setText(mobileAuth.getActionButtonText(mLoginState));

                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
                layoutManager.setFlexDirection(FlexDirection.ROW);
                layoutManager.setJustifyContent(JustifyContent.CENTER);
                rvExams.setLayoutManager(layoutManager);
                adapter = new UserPreferenceAdapter(loginState, mExamsList, this);
                rvExams.setAdapter(adapter);

                mobileAuth.getExamsList();
                break;
            case LoginProcessState.STATE_UPDATE_NAME_WITH_CLASS:
                onProgressUpdate(false);
                layoutExam.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.VISIBLE);
                layoutDetail.setVisibility(View.GONE);
                layoutMobile.setVisibility(View.GONE);
                btnResend.setVisibility(View.GONE);
                pbProgressResend.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                cbAccept.setVisibility(View.GONE);
                tvSubTitleExam.setVisibility(View.GONE);
                llResultSelection.setVisibility(View.VISIBLE);
                llResultSelection2.setVisibility(View.VISIBLE);
                // A name already stored in the profile is shown and locked. The roll fields appear
                // only when the property enables them, and skip is always hidden in this step.
                etName2.setText(LoginSharedPrefUtil.getUserProfile().getUserName());
                if (!TextUtils.isEmpty(etName2.getText().toString())) {
                    disableEdittext(etName2);
                }
                if (mProperty.isEnableRollNumber())
                    llResultRollNo.setVisibility(View.VISIBLE);
                if (mProperty.isEnableRollCode())
                    llResultRollCode.setVisibility(View.VISIBLE);
                updateSkipVisibility(Boolean.FALSE);
                tvTitle.setText(getString(StringIds.resultProfileTitle));
                btnAction.setText(mobileAuth.getActionButtonText(mLoginState));

                // Result exams use a two-column grid instead of the flex rows used for exam
                // selection.
                rvExams.setLayoutManager(new GridLayoutManager(this, 2));
                adapter = new UserPreferenceAdapter(loginState, mExamsList, this);
                rvExams.setAdapter(adapter);

                mobileAuth.getResultExamPreferenceList();
                break;
        }
    }

    /**
     * The message is wrapped in an Exception even when isSuccess is true. Errors thrown by the
     * settings callback are logged and not rethrown.
     */
    @Override
    public void onUpdateListener(boolean isSuccess, String message) {
        try {
            if (LoginSettings.getInstance() != null) {
                LoginSettings.getInstance().onLoginResult(isSuccess, new Exception(message));
            }
        } catch (Exception e) {
            Log.e(BaseLoginActivity.class.getName(), e.toString());
        }
    }

    /**
     * Pre-fills the state and email fields. A non-empty email is locked against edits. An empty
     * email opens the account picker right away.
     */
    @Override
    public void onUpdateUserDetails(int stateIndex, String email) {
        spState.setSelection(stateIndex);
        etEmail.setText(email);
        if (!TextUtils.isEmpty(etEmail.getText().toString()))
            disableEdittext(etEmail);
        if (TextUtils.isEmpty(email))
            startPickerEmail();
    }

    /**
     * Phone-hint flow using the Identity API. On success the returned PendingIntent is launched
     * through resultLauncherHintMobile. On failure only the message is logged. An
     * IllegalStateException thrown while building the request is printed.
     */
    public void startPickerMobile() {
        try {
            GetPhoneNumberHintIntentRequest request = GetPhoneNumberHintIntentRequest.builder().build();

            Identity.getSignInClient(this).getPhoneNumberHintIntent(request)
                    .addOnSuccessListener(
                            pendingIntent -> {
                                IntentSenderRequest intent = new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build();
                                resultLauncherHintMobile.launch(intent);
                            })
                    .addOnFailureListener(
                            e -> {
                                Logger.e(e.getMessage());
                            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Legacy hint picker using the Credentials API. It is started with CREDENTIAL_PICKER_REQUEST
     * so that onActivityResult can read the picked Credential.
     */
    public void startPickerMobileOld() {
        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();

        PendingIntent intent = Credentials.getClient(this, new CredentialsOptions.Builder().forceEnableSaveDialog().build()).getHintPickerIntent(hintRequest);
        try {
            startIntentSenderForResult(intent.getIntentSender(), CREDENTIAL_PICKER_REQUEST, null, 0, 0, 0, new Bundle());
        } catch (IntentSender.SendIntentException e) {
        }
    }

    /**
     * When the stored state id or email is missing, the form is pre-filled and the screen waits
     * for input. When both exist the step is skipped: it goes to exam selection if no exam is
     * stored, otherwise it completes. Example: state 3 with an email and no exam goes to
     * STATE_SELECT_EXAMS.
     */
    public void updateUserDetails() {
        int state = LoginSharedPrefUtil.getInt("userState");
        String email = LoginSharedPrefUtil.getUserProfile().getEmailId();
        if (state <= 0 || TextUtils.isEmpty(email)) {
            onUpdateUserDetails(state, email);
        } else {
            if (TextUtils.isEmpty(mobileAuth.getUserExam())) {
                onUiUpdate(LoginProcessState.STATE_SELECT_EXAMS);
            } else {
                onMobileAuthCompleted(true);
            }
        }
    }

    /**
     * Called by the exam adapter on a tap. It recomputes the button alpha from the selection
     * flags, then shows or collapses the tapped exam's sub-exams.
     */
    @Override
    public void onItemClicked(View view, UserPreferenceModel model) {
        setEnableButton(isValidSelection());
        addingSubExams(model);
    }
}
