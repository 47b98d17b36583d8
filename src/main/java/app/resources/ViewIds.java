/*
 * Gives the login library's screens the view ids they look up, taken from this app's R class. Each
 * constant refers to the R.id of the same name, so an id that is removed from every layout stops
 * compilation here.
 */
package app.resources;

import maharashtra.state.board.textbooks.R;

/**
 * Views the login library's screens look up.
 */
public final class ViewIds {
    /**
     * Sign-in button ids; unlike most fields here, these use upper-case constant names.
     */
    public static final int BUTTON_ANONYMOUS_SIGN_IN = R.id.button_anonymous_sign_in;
    public static final int BUTTON_GOOGLE_SIGN_IN = R.id.button_google_sign_in;
    public static final int BUTTON_GOOGLE_SIGN_IN_ASYNC = R.id.button_google_sign_in_async;
    /**
     * Ids on the profile and result profile screens: the back and edit buttons, the action bar
     * title and the result's text fields.
     */
    public static final int profileContainer = R.id.profileContainer;
    public static final int btn_back = R.id.btn_back;
    public static final int btn_edit = R.id.btn_edit;
    public static final int tv_action_bar_title = R.id.tv_action_bar_title;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_result = R.id.tv_result;
    public static final int tv_class = R.id.tv_class;
    public static final int tv_roll_number = R.id.tv_roll_number;
    public static final int tv_roll_code = R.id.tv_roll_code;
    /**
     * Container ids for the no-data state, the main content and each login step.
     */
    public static final int llNoData = R.id.llNoData;
    public static final int llMain = R.id.llMain;
    public static final int layoutMobile = R.id.layoutMobile;
    public static final int layoutDetail = R.id.layoutDetail;
    public static final int layoutExam = R.id.layoutExam;
    public static final int layoutExamList = R.id.layoutExamList;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tvSubTitle = R.id.tvSubTitle;
    public static final int tvSubTitleExam = R.id.tvSubTitleExam;
    public static final int ivGraphic = R.id.ivGraphic;
    /**
     * Inputs for the mobile and detail steps, along with the terms checkbox and the skip, resend
     * and countdown controls.
     */
    public static final int llMobile = R.id.llMobile;
    public static final int etMobile = R.id.etMobile;
    public static final int etName = R.id.etName;
    public static final int etName2 = R.id.etName2;
    public static final int etEmail = R.id.etEmail;
    public static final int spState = R.id.spState;
    public static final int cbAccept = R.id.cbAccept;
    public static final int btnSkip = R.id.btnSkip;
    public static final int btnResend = R.id.btnResend;
    public static final int pbProgressResend = R.id.pbProgressResend;
    public static final int tvCountDown = R.id.tvCountDown;
    public static final int otpView = R.id.otpView;
    /**
     * Exam choice lists, plus the roll number and roll code inputs used for result selection.
     */
    public static final int tvExamTitle = R.id.tvExamTitle;
    public static final int rvExams = R.id.rvExams;
    public static final int rvSubExams = R.id.rvSubExams;
    public static final int llResultSelection = R.id.llResultSelection;
    public static final int llResultSelection2 = R.id.llResultSelection2;
    public static final int llResultRollNo = R.id.llResultRollNo;
    public static final int etRollNo = R.id.etRollNo;
    public static final int llResultRollCode = R.id.llResultRollCode;
    public static final int etRollCode = R.id.etRollCode;
    /**
     * Ids of the email, password and mobile code sign-in forms and their buttons.
     */
    public static final int llEmail = R.id.llEmail;
    public static final int btnGoogleLogin = R.id.btnGoogleLogin;
    public static final int progressLayout = R.id.progressLayout;
    public static final int etPassword = R.id.etPassword;
    public static final int tvLogin = R.id.tvLogin;
    public static final int tvForgotPassword = R.id.tvForgotPassword;
    public static final int tvCreateAccount = R.id.tvCreateAccount;
    public static final int vLogin = R.id.vLogin;
    public static final int btnSendMail = R.id.btnSendMail;
    public static final int btSignUp = R.id.btSignUp;
    public static final int llMobileCode = R.id.llMobileCode;
    public static final int etMobileCode = R.id.etMobileCode;
    public static final int btnMobileSend = R.id.btnMobileSend;
    public static final int btnMobileVerify = R.id.btnMobileVerify;
    public static final int btnResendOtp = R.id.btnResendOtp;
    /**
     * The tab bar, the sign-in button and the skip text.
     */
    public static final int tabLayout = R.id.tabLayout;
    public static final int btnSignIn = R.id.btnSignIn;
    public static final int tvSkip = R.id.tvSkip;
}
