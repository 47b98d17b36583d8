/*
 * Runs a mobile-number OTP login flow for a host activity, which must implement both
 * MobileAuthListener and LoginOTPListener because every UI change is pushed back through those
 * callbacks. A typical path starts with getLoginRequestStatus, which decides whether this flow or
 * another login page applies. It then goes through sendVerificationCode, the resend countdown, SMS
 * user consent autofill and verifyOtpCode. After each successful server step,
 * openRestScreensWithValidationCheck picks the next profile screen (name, details, exams) or
 * finishes, based on stored profile values and LoginProperty flags. State shared across calls
 * includes the fetched LoginRequestStatus, the countdown values and whether result preferences
 * were already submitted.
 */
package com.login.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import controls.ButtonController;

import maharashtra.state.board.textbooks.R;
import resources.ThemeColors;

import com.config.util.ConfigHelper;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;
import com.login.listeners.LoginProcessState;
import com.login.listeners.LoginType;
import com.login.model.LoginProperty;
import com.login.model.LoginRequestStatus;
import com.login.model.UserExtraFields;
import com.login.model.UserPreferenceModel;
import com.login.model.UserPreferenceSelectModel;

import settings.LoginSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginOTPVerification
{
    private static final String DefaultExamParentId = "3142";

    /**
     * Default wait before resend is enabled is 2 × 60 × 1000 = 120000 ms, which resetAndStartTimer
     * first shows as "02:00".
     */
    private static final long DEFAULT_RESEND_WAITING_TIME_IN_MILLIS = 2 * 60 * 1000;
    /**
     * Request code put on the consent intent handed to LoginOTPListener; onActivityResult only
     * reads the SMS when it sees this same code.
     */
    public static final int SMS_CONSENT_REQUEST = 2;
    private static final String countryCode="";

    private final Activity activity;
    private final MobileAuthListener mListener;
    private final LoginOTPListener mLoginOTPListener;
    private final LoginProperty mProperty;
    private final ConfigHelper configHelper;

    /**
     * Set only when the server reports mobile login; the terms and privacy links prefer its URLs
     * and fall back to string resources while it is null.
     */
    private LoginRequestStatus mLoginRequestStatus;
    private CountDownTimer countDown;
    /**
     * Remaining countdown time, rewritten on every tick; startTimer counts down from whatever
     * value it holds, so it must be set first.
     */
    private long mTimeLeft = 0;
    /**
     * Configured total wait, changed only by setTimeLeftInSec and copied into mTimeLeft on each
     * reset.
     */
    private long mTimeLeftInMillis = DEFAULT_RESEND_WAITING_TIME_IN_MILLIS;
    /**
     * Set after the name-with-class submission succeeds, so that
     * openRestScreensWithValidationCheck then finishes instead of showing that screen again.
     */
    private boolean isResultPreferenceUpdated = false;

    /**
     * The activity is cast to both listener interfaces here, so passing one that lacks either
     * throws ClassCastException at construction.
     */
    public LoginOTPVerification(Activity activity, LoginProperty mProperty)
    {
        this.activity = activity;
        this.mProperty = mProperty;
        this.mListener = (MobileAuthListener) activity;
        this.mLoginOTPListener = (LoginOTPListener) activity;
        this.configHelper = new ConfigHelper().setEnableNetworkSwitchSingletonCall(true)
                                .setInitializationCallback(LoginSettings.getInstance().getInitializationCallback());
    }

    /**
     * Package-level accessors let the separate OTP callback classes reach the activity and the
     * listener.
     */
    static Activity getActivity(LoginOTPVerification verification)
    {
        return verification.activity;
    }

    static MobileAuthListener getMobileListener(LoginOTPVerification verification)
    {
        return verification.mListener;
    }

    /**
     * A missing or empty configured id falls back to the class default.
     */
    private String getExamParentId()
    {
        if (!TextUtils.isEmpty(mProperty.getExamParentId()))
        {
            return mProperty.getExamParentId();
        }

        return DefaultExamParentId;
    }

    private String getHostAlias()
    {
         // A null configured host falls back to the default alias; an empty string is kept as it
         // is.
         return (mProperty.getHost()!=null)? mProperty.getHost() : "host_login_otp";
    }

    /**
     * The empty alternative lets the pattern match the first run of four digits anywhere, e.g.
     * "Your code 4821 expires" gives "4821"; with no such run the whole message is returned
     * unchanged.
     */
    private String getOtpFromMessage(String message)
    {
        Pattern otpPattern = Pattern.compile("(|^)\\d{" + 4 + "}");
        Matcher matcher = otpPattern.matcher(message);

        return matcher.find() ? matcher.group(0) : message;
    }

    /**
     * Joins every item's id with commas, e.g. ids 5 and 9 give "5,9"; a null or empty list gives
     * an empty string.
     */
    private String getSelectedCatIds(List<UserPreferenceSelectModel> selectList)
    {
        if (selectList != null && selectList.size() > 0)
        {
            List<String> ids = new ArrayList<>();

            for (UserPreferenceSelectModel subItem : selectList)
            {
                ids.add(subItem.getId() + "");
            }

            return TextUtils.join(",", ids);
        }

        return "";
    }

    /**
     * Collects ids of selected top-level items and, only under those, their selected children:
     * parent A selected with child B selected and child C not gives "A,B", while a selected child
     * of an unselected parent is left out.
     */
    private String getSelectedIds(List<UserPreferenceModel> selectList)
    {
        if (selectList != null && selectList.size() > 0)
        {
            List<String> ids = new ArrayList<>();

            for (UserPreferenceModel item : selectList)
            {
                if (item.isSelected())
                {
                    ids.add(item.getId());

                    if (item.getChildList() != null)
                    {
                        for (UserPreferenceModel subItem : item.getChildList())
                        {
                            if (subItem.isSelected())
                            {
                                ids.add(subItem.getId());
                            }
                        }
                    }
                }
            }

            return TextUtils.join(",", ids);
        }

        return "";
    }

    /**
     * Prefixes the countryCode constant to the number before it is sent to the server.
     */
    private String getValidNumber(String number)
    {
        return countryCode + number;
    }

    /**
     * True only when a positive stored state, a non-empty email and a saved exam selection all
     * exist; getActionButtonText uses it for the name screen's button label.
     */
    private boolean isExistsAllBasicFields()
    {
        return isExistsEmailAndState() && isExistsExamSelection();
    }

    private boolean isExistsEmailAndState()
    {
        int state = LoginSharedPrefUtil.getInt("userState");
        String email = LoginSharedPrefUtil.getUserProfile().getEmailId();

        return state > 0 && !TextUtils.isEmpty(email);
    }

    private boolean isExistsExamSelection()
    {
        return !TextUtils.isEmpty(getUserExam());
    }

    private boolean isResultPreferenceEnable()
    {
        return mProperty.getResultPreferences() != null && mProperty.getResultPreferences().size() > 0;
    }

    private boolean isResultPreferenceUpdate()
    {
        // A stored result category id of zero or less means none is saved yet, so the
        // result-preference step is still owed whenever preferences are configured.
        return LoginSharedPrefUtil.getResultCategoryId() <= 0 && isResultPreferenceEnable();
    }

    /**
     * A negative login type is ignored; otherwise the settings open the login page for that type
     * and this activity is finished.
     */
    private void openDefaultLoginProcess(int loginType)
    {
        if (loginType >= 0)
        {
            LoginSettings.getInstance().openLoginPage(activity,false,loginType);

            if (activity != null)
            {
                activity.finish();
            }
        }
    }

    private void openLink(Context context, String title, String link)
    {
        BaseUtil.openLinkInBrowserChrome(context, link);
    }

    /**
     * Finishes the activity first, then reports success through onUpdateListener.
     */
    private void exitLoginProcess()
    {
        if (activity != null)
        {
            activity.finish();
        }

        mListener.onUpdateListener(true, "success");
    }

    /**
     * Counts down from mTimeLeft in one-second ticks, cancelling any running timer first so two
     * never update the button at once; the resend button stays disabled until onFinish restores
     * its label and enables it.
     */
    private void startTimer()
    {
        mListener.onResendButtonEnable(false);

        if (countDown != null)
        {
            countDown.cancel();
            countDown = null;
        }

        countDown = new CountDownTimer(mTimeLeft, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // Keeping the remaining time here lets updateCountDownText format the latest
                // value.
                mTimeLeft = millisUntilFinished;

                updateCountDownText();
            }

            @Override
            public void onFinish()
            {
                mListener.onResendButtonText("Resend OTP");
                mListener.onResendButtonEnable(true);
            }
        }.start();
    }

    // Forwards the SMS user consent intent to the host activity
    private final BroadcastReceiver smsVerificationReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                if (intent != null && intent.getExtras() != null)
                {
                    if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()))
                    {
                        Bundle extras = intent.getExtras();
                        // Only a SUCCESS status leads on to the consent intent; any other status
                        // code is dropped.
                        Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                        if (smsRetrieverStatus != null && smsRetrieverStatus.getStatusCode() == CommonStatusCodes.SUCCESS)
                        {
                            Intent messageIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);

                            // The intent is forwarded only while the activity is not finishing, so
                            // a late broadcast after finish does nothing.
                            if (messageIntent != null && activity != null && !activity.isFinishing() && mLoginOTPListener != null)
                            {
                                mLoginOTPListener.onLoginOTPListener(SMS_CONSENT_REQUEST, Activity.RESULT_OK, messageIntent);
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    private void registerSmsReceiver()
    {
        // From API 33 the receiver must say it is exported, because Play services sends the
        // broadcast from another app; older levels take the same registration without the flag.
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            // The SEND_PERMISSION argument limits the receiver to broadcasts from senders holding
            // that permission.
            activity.registerReceiver(smsVerificationReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else
        {
            activity.registerReceiver(smsVerificationReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    /**
     * Splits mTimeLeft into whole minutes and seconds, e.g. 125000 ms gives 125 s and so "02:05";
     * leftover milliseconds are dropped.
     */
    private void updateCountDownText()
    {
        int minutes = (int) (mTimeLeft / 1000) / 60;
        int seconds = (int) (mTimeLeft / 1000) % 60;

        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        mListener.onResendButtonText(timeLeftFormatted);
    }

    /**
     * Callbacks through which every network result and screen change reaches the host activity;
     * the constructor obtains it by casting the activity.
     */
    public interface MobileAuthListener
    {
        void onAutofillCode(String code);

        void onAutofillMobile(String mobile);

        void onExamSelectionListUpdate(List<UserPreferenceModel> list);

        void onLoginRequestPropertyUpdate(LoginRequestStatus status);

        void onMobileAuthCompleted(Boolean isLoginCompleted);

        void onMobileAuthFailure(String message);

        void onProgressUpdate(Boolean status);

        void onResendButtonEnable(boolean enable);

        void onResendButtonText(String text);

        void onRetry(NetworkListener.Retry retry);

        void onUiUpdate(int type);

        void onUpdateUserDetails(int state, String email);

        /**
         * The request methods here pass their network call as the start callback's work and their
         * follow-up step as the revert callback's work.
         */
        void onStartProgressButton(ButtonController.DoneCallback doneCallback);

        void onRevertProgressButton(ButtonController.DoneCallback doneCallback);

        void onUpdateListener(boolean isCallback, String reason);
    }

    public interface LoginOTPListener
    {
        void onLoginOTPListener(int requestCode, int resultCode, Intent data);
    }

    public static void enableTestingFlags()
    {
        // Intentionally empty
    }

    /**
     * Chooses Submit or Next per screen: the name screen gets Submit when all basic fields exist
     * or detail updates are skipped, the detail screen gets Submit when an exam is already saved,
     * the name-with-class and exam screens always get Submit, and any other type gets Next.
     */
    public String getActionButtonText(int type)
    {
        if (type == LoginProcessState.STATE_UPDATE_NAME)
        {
            if (isExistsAllBasicFields() || mProperty.isSkipUpdateDetail())
            {
                return activity.getString(R.string.text_btn_submit);
            }

            return activity.getString(R.string.text_btn_next);
        } else if (type == LoginProcessState.STATE_UPDATE_NAME_WITH_CLASS)
        {
            return activity.getString(R.string.text_btn_submit);
        } else if (type == LoginProcessState.STATE_UPDATE_DETAIL)
        {
            if (isExistsExamSelection())
            {
                return activity.getString(R.string.text_btn_submit);
            } else
            {
                return activity.getString(R.string.text_btn_next);
            }
        } else if (type == LoginProcessState.STATE_SELECT_EXAMS)
        {
            return activity.getString(R.string.text_btn_submit);
        } else
        {
            return activity.getString(R.string.text_btn_next);
        }
    }

    /**
     * Fetches the exam tree under the exam parent id; either outcome turns progress off, then
     * passes on the list or the error message.
     */
    public void getExamsList()
    {
        LoginNetworkManager.getSubCategoriesTree(activity, getExamParentId(), getHostAlias(), new Response.Callback<List<UserPreferenceModel>>()
        {
            @Override
            public void onFailure(Exception e)
            {
                mListener.onProgressUpdate(false);
                mListener.onMobileAuthFailure(e.getMessage());
            }

            @Override
            public void onSuccess(List<UserPreferenceModel> data)
            {
                mListener.onProgressUpdate(false);
                mListener.onExamSelectionListUpdate(data);
            }
        });
    }

    /**
     * Shows progress, fails at once with "No Internet Connection" when offline, and otherwise runs
     * the status request through configHelper.validateApiCall.
     */
    public void getLoginRequestStatus()
    {
        mListener.onProgressUpdate(true);

        if(!BaseUtil.isConnected(activity))
        {
            mListener.onMobileAuthFailure("No Internet Connection");
            return;
        }

        configHelper.validateApiCall(activity, ()-> LoginNetworkManager.getLoginRequestStatus(activity, getHostAlias(), new Response.Callback<LoginRequestStatus>()
        {
            @Override
            public void onFailure(Exception e)
            {
                mListener.onMobileAuthFailure(e.getMessage());
            }

            @Override
            public void onSuccess(LoginRequestStatus data)
            {
                // The flow continues when no splash was opened or the server asks for the login
                // splash; otherwise the login process exits with a success callback.
                if(!mProperty.isSplashOpen() || data.getLoginSplash()==1)
                {
                    // Only mobile login stays here: the status is stored for the policy links and
                    // the number input screen is shown, while any other type opens the matching
                    // default login page.
                    if (data.getLoginType() == LoginType.TYPE_MOBILE)
                    {
                        mListener.onProgressUpdate(false);

                        mLoginRequestStatus = data;
                        mListener.onLoginRequestPropertyUpdate(mLoginRequestStatus);
                        mListener.onUiUpdate(LoginProcessState.STATE_INPUT_NUMBER);

                    } else
                    {
                        openDefaultLoginProcess(data.getLoginType());
                    }
                }
                else
                {
                    exitLoginProcess();
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry)
            {
                mListener.onRetry(retry);
            }
        }));
    }

    /**
     * Hands the configured result preferences to the selection list when they are still owed or
     * the update-detail page was requested; otherwise reports "No Data".
     */
    public void getResultExamPreferenceList()
    {
        if (isResultPreferenceUpdate() || mProperty.isOpenUpdateDetailPage())
        {
            mListener.onExamSelectionListUpdate(mProperty.getResultPreferences());
        } else
        {
            mListener.onMobileAuthFailure("No Data");
        }
    }

    public long getTimeLeftInMillis()
    {
        return mTimeLeftInMillis;
    }

    public String getUserExam()
    {
        return LoginUtil.getUserExam(activity, mProperty);
    }

    /**
     * Removes spaces and keeps only the last 10 characters, e.g. "+91 98765 43210" becomes
     * "+919876543210" and then "9876543210"; null gives an empty string and shorter input is
     * returned as is.
     */
    public String getValidMobileNumber(String contact)
    {
        if (contact == null)
        {
            return "";
        }

        String mobile = contact.replaceAll(" ", "");

        if (mobile.length() > 10)
        {
            mobile = mobile.substring(mobile.length() - 10);
        }

        return mobile;
    }

    public void hideKeyboard(View view)
    {
        try
        {
            if (view != null)
            {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the SMS text only for SMS_CONSENT_REQUEST with RESULT_OK, extracts the code with
     * getOtpFromMessage and passes it to the autofill callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == SMS_CONSENT_REQUEST)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);

                String otp = getOtpFromMessage(message);

                mListener.onAutofillCode(otp);
            }
        }
    }

    /**
     * Stops the resend countdown and releases the SMS consent receiver when the screen is destroyed.
     */
    public void onDestroy()
    {
        // Cancelling stops ticks from writing to the resend button after the screen is gone.
        if (countDown != null)
        {
            countDown.cancel();
        }

        try
        {
            activity.unregisterReceiver(smsVerificationReceiver);
        } catch (IllegalArgumentException e)
        {
            // The code screen was never reached, so the receiver was never registered.
        }
    }

    /**
     * onStart and onStop forward the lifecycle to configHelper, where onStop calls its onDestroy;
     * any exception is printed rather than thrown.
     */
    public void onStart()
    {
        try
        {
            configHelper.onStart(activity);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void onStop()
    {
        try
        {
            configHelper.onDestroy(activity);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Picks the next screen after a successful step, checking in order: owed result preferences,
     * then an empty user name, then configured result preferences or skipped details, then stored
     * state and email, and finally the saved exam. Each finishing branch first shows
     * successMessage as a toast.
     */
    public void openRestScreensWithValidationCheck(String successMessage)
    {
        if (isResultPreferenceUpdate())
        {
            // The first pass shows the name-with-class screen; once
            // updateFullNameWithExamSelection has set the flag, the same check finishes instead.
            if (!isResultPreferenceUpdated)
            {
                mListener.onUiUpdate(LoginProcessState.STATE_UPDATE_NAME_WITH_CLASS);
            } else
            {
                LoginToast.success(activity, successMessage);
                mListener.onUiUpdate(LoginProcessState.STATE_FINISH);
            }
        } else if (TextUtils.isEmpty(LoginSharedPrefUtil.getUserProfile().getUserName()))
        {
            mListener.onUiUpdate(LoginProcessState.STATE_UPDATE_NAME);
        } else if (isResultPreferenceEnable())
        {
            LoginToast.success(activity, successMessage);
            mListener.onUiUpdate(LoginProcessState.STATE_FINISH);
        } else if (mProperty.isSkipUpdateDetail())
        {
            LoginToast.success(activity, successMessage);
            mListener.onUiUpdate(LoginProcessState.STATE_FINISH);
        } else
        {
            // Same state and email test as isExistsEmailAndState; both values are also handed to
            // onUpdateUserDetails when the detail screen opens.
            int state = LoginSharedPrefUtil.getInt("userState");
            String email = LoginSharedPrefUtil.getUserProfile().getEmailId();

            if (state > 0 && !TextUtils.isEmpty(email))
            {
                if (TextUtils.isEmpty(getUserExam()))
                {
                    mListener.onUiUpdate(LoginProcessState.STATE_SELECT_EXAMS);
                } else
                {
                    LoginToast.success(activity, successMessage);
                    mListener.onUiUpdate(LoginProcessState.STATE_FINISH);
                }
            } else
            {
                mListener.onUiUpdate(LoginProcessState.STATE_UPDATE_DETAIL);
                mListener.onUpdateUserDetails(state, email);
            }
        }
    }

    /**
     * Unlike the other requests, progress and results go to the caller's listener rather than
     * mListener, and progress is turned off before either outcome is passed on.
     */
    public void resendVerificationCode(String contact,final Response.Callback<String> listener)
    {
        listener.onProgressUpdate(true);

        LoginNetworkManager.resendVerificationCode(activity, getValidNumber(contact), getHostAlias(), new Response.Callback<String>()
        {
            @Override
            public void onFailure(Exception e)
            {
                listener.onProgressUpdate(false);
                listener.onFailure(e);
            }

            @Override
            public void onSuccess(String message)
            {
                listener.onProgressUpdate(false);
                listener.onSuccess(message);
            }
        });
    }

    /**
     * Copies the configured wait into mTimeLeft and shows it on the button before the countdown
     * starts, so each resend restarts from the full time.
     */
    public void resetAndStartTimer()
    {
        mTimeLeft = getTimeLeftInMillis();

        updateCountDownText();
        mListener.onResendButtonEnable(false);
        startTimer();
    }

    /**
     * The save runs inside the progress-button start callback; on success the message names a
     * detail update when the update-detail page was opened, otherwise a profile update, and then
     * the next screen is chosen.
     */
    public void saveUserExamSelection(List<UserPreferenceModel> userPreViewList)
    {
        mListener.onStartProgressButton(()-> LoginNetworkManager.saveUserExamSelection(activity, getSelectedIds(userPreViewList), getHostAlias(), new Response.Callback<Boolean>()
        {
            @Override
            public void onFailure(Exception e)
            {
                mListener.onRevertProgressButton(null);
                mListener.onMobileAuthFailure(e.getMessage());
            }

            @Override
            public void onSuccess(Boolean status)
            {
                mListener.onRevertProgressButton(()-> {
                    String successMessage = activity.getString(R.string.err_profile_updated_success);
                    if(mProperty.isOpenUpdateDetailPage())
                    {
                        successMessage = activity.getString(R.string.err_detail_updated_success);
                    }
                    openRestScreensWithValidationCheck(successMessage);
                });
            }
        }));
    }

    /**
     * Failure returns to the number input with the error; success toasts the server message and
     * moves to the code entry screen once the button is reverted.
     */
    public void sendVerificationCode(String contact)
    {
        mListener.onStartProgressButton(()-> LoginNetworkManager.sendVerificationCode(activity, getValidNumber(contact), getHostAlias(), new Response.Callback<String>()
        {
            @Override
            public void onFailure(Exception e)
            {
                mListener.onRevertProgressButton(()-> {
                    mListener.onUiUpdate(LoginProcessState.STATE_INPUT_NUMBER);
                    mListener.onMobileAuthFailure(e.getMessage());
                });
            }

            @Override
            public void onSuccess(String message)
            {
                LoginToast.success(activity, message);
                mListener.onRevertProgressButton(()-> mListener.onUiUpdate(LoginProcessState.STATE_VERIFICATION_CODE));
            }
        }));
    }

    /**
     * Turns the checkbox text into two links, terms and privacy policy; clicking either also ticks
     * the box and opens its URL in the browser.
     */
    public void setTermPolicyMessage(final CheckBox cbAcceptTerm)
    {
        SpannableString termsSpanTxt = new SpannableString(activity.getString(R.string.text_terms_policy));

        ClickableSpan clickSpanTerms = new ClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                cbAcceptTerm.post(()-> cbAcceptTerm.setChecked(true));
                openLink(activity, "Terms", getUrlTerms());
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                ds.setColor(ContextCompat.getColor(activity, ThemeColors.linkColor));
                ds.setUnderlineText(true);
                ds.setFakeBoldText(true);
            }

            private String getUrlTerms()
            {
                // A server-supplied URL wins; a null status or an empty URL falls back to the
                // bundled string resource.
                if (mLoginRequestStatus != null && !TextUtils.isEmpty(mLoginRequestStatus.getUrlTerms()))
                {
                    return mLoginRequestStatus.getUrlTerms();
                }

                return activity.getString(R.string.url_user_terms);
            }
        };

        ClickableSpan clickSpanPrivacy = new ClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                cbAcceptTerm.post(()->cbAcceptTerm.setChecked(true));
                openLink(activity, "Privacy Policy", getUrlPrivacyPolicy());
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                ds.setColor(ContextCompat.getColor(activity, ThemeColors.linkColor));
                ds.setUnderlineText(true);
                ds.setFakeBoldText(true);
            }

            private String getUrlPrivacyPolicy()
            {
                if (mLoginRequestStatus != null && !TextUtils.isEmpty(mLoginRequestStatus.getUrlPrivacyPolicy()))
                {
                    return mLoginRequestStatus.getUrlPrivacyPolicy();
                }

                return activity.getString(R.string.url_privacy_policy);
            }
        };

        // The links cover fixed character ranges of the terms message
        termsSpanTxt.setSpan(clickSpanTerms, 13, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The privacy span runs from index 23 to the end of the text, so the message must be long
        // enough for both ranges or setSpan throws.
        termsSpanTxt.setSpan(clickSpanPrivacy, 23, termsSpanTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        cbAcceptTerm.setText(termsSpanTxt);
        // LinkMovementMethod is what lets the ClickableSpans respond to taps.
        cbAcceptTerm.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Only changes the wait used at the next resetAndStartTimer; a running countdown keeps its
     * time.
     */
    public void setTimeLeftInSec(long seconds)
    {
        mTimeLeftInMillis = seconds * 1000;
    }

    /**
     * Starts Play services SMS user consent and then registers the receiver that forwards its
     * consent intent; the success and failure listeners only log.
     */
    public void startSmsUserConsent()
    {
        SmsRetrieverClient client = SmsRetriever.getClient(activity);

        client.startSmsUserConsent(null)
                .addOnSuccessListener(new OnSuccessListener<Void>()
                {
                    @Override
                    public void onSuccess(Void o)
                    {
                        Log.d(LoginOTPVerification.class.getSimpleName(), "On Success");
                    }
                })
                .addOnFailureListener(new OnFailureListener()
                {
                    @Override
                    public void onFailure(@NonNull Exception e)
                    {
                        Log.d(LoginOTPVerification.class.getSimpleName(), e.getMessage());
                    }
                });

        registerSmsReceiver();
    }

    /**
     * Both this and updateFullName pass the server message on as the toast shown if the next check
     * finishes the flow.
     */
    public void updateDetail(String personalDetail,int personalDetailType)
    {
        mListener.onStartProgressButton(()-> LoginNetworkManager.updatePersonalDetail(activity, personalDetail, personalDetailType, getHostAlias(), new Response.Callback<String>()
        {
            @Override
            public void onFailure(Exception e)
            {
                mListener.onRevertProgressButton(null);
                mListener.onMobileAuthFailure(e.getMessage());
            }

            @Override
            public void onSuccess(String message)
            {
                mListener.onRevertProgressButton(()-> openRestScreensWithValidationCheck(message));
            }
        }));
    }

    public void updateFullName(String fullName)
    {
        mListener.onStartProgressButton(()-> LoginNetworkManager.updatePersonalDetail(activity, fullName, getHostAlias(), new Response.Callback<String>()
        {
            @Override
            public void onFailure(Exception e)
            {
                mListener.onRevertProgressButton(null);
                mListener.onMobileAuthFailure(e.getMessage());
            }

            @Override
            public void onSuccess(String message)
            {
                mListener.onRevertProgressButton(()-> openRestScreensWithValidationCheck(message));
            }
        }));
    }

    /**
     * Selected ids are computed once and sent as a request field and, when roll numbers are
     * enabled, also inside the UserExtraFields JSON with the roll number and code; otherwise extra
     * fields stay null.
     */
    public void updateFullNameWithExamSelection(String firstName, String enrollmentExamNumber, String enrollmentCode, List<UserPreferenceModel> userPreViewList)
    {
        mListener.onStartProgressButton(()-> {

            String selectedIds = getSelectedIds(userPreViewList);

            String extraFields = null;
            if(mProperty.isEnableRollNumber())
            {
                UserExtraFields eFields = new UserExtraFields();
                eFields.setRollNumber(enrollmentExamNumber);
                eFields.setRollCode(enrollmentCode);
                eFields.setResultCategoryId(selectedIds);

                extraFields = GsonParser.toJsonAll(eFields, UserExtraFields.class);
            }

            LoginNetworkManager.updatePersonalDetail(activity, firstName, extraFields, selectedIds, getHostAlias(), new Response.Callback<String>()
            {
                @Override
                public void onFailure(Exception e)
                {
                    mListener.onRevertProgressButton(null);
                    mListener.onMobileAuthFailure(e.getMessage());
                }

                @Override
                public void onSuccess(String message)
                {
                    mListener.onRevertProgressButton(()->{
                        // Setting the flag before choosing the next screen makes
                        // openRestScreensWithValidationCheck finish rather than reopen this
                        // screen.
                        isResultPreferenceUpdated = true;
                        openRestScreensWithValidationCheck(message);
                    });
                }
            });
        });
    }

    /**
     * Turns the stored exam selection JSON into category ids for the request; inside the lambda,
     * this still refers to this object, which the OTP callback keeps in order to continue the
     * flow.
     */
    public void verifyOtpCode(String contact, String otpCode)
    {
        mListener.onStartProgressButton(()-> {

            List<UserPreferenceSelectModel> selectList = GsonParser.fromJsonAll(getUserExam(), new TypeToken<List<UserPreferenceSelectModel>>(){});

            LoginNetworkManager.verifyOtpCode(activity, getValidNumber(contact), otpCode, getSelectedCatIds(selectList), getHostAlias(), new LoginOTPVerificationOtpCallback(this));

        });
    }
}
