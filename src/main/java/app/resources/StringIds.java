/*
 * Gives the login screens their text resource ids from this app's R class, grouped by login step.
 */
package app.resources;

import maharashtra.state.board.textbooks.R;

/**
 * Texts of the login library's mobile login screen.
 */
public final class StringIds {
    /**
     * Title, subtitle and button texts for the mobile, OTP and name steps; the name step has no
     * button text of its own.
     */
    public static final int mobileTitle = R.string.login_mobile_title;
    public static final int mobileSubTitle = R.string.login_mobile_sub_title;
    public static final int mobileButton = R.string.login_mobile_button;
    public static final int otpTitle = R.string.login_otp_title;
    public static final int otpSubTitle = R.string.login_otp_sub_title;
    public static final int otpButton = R.string.login_otp_button;
    public static final int nameTitle = R.string.login_name_title;
    public static final int nameSubTitle = R.string.login_name_sub_title;
    public static final int detailTitle = R.string.login_detail_title;
    public static final int examTitle = R.string.login_exam_title;
    public static final int subExamTitle = R.string.login_sub_exam_title;
    public static final int resultProfileTitle = R.string.login_result_profile_title;
    /**
     * Messages for cases where a step cannot go on: terms not accepted, an empty OTP, or no exam
     * chosen.
     */
    public static final int termsNotAccepted = R.string.login_terms_not_accepted;
    public static final int emptyOtp = R.string.login_empty_otp;
    public static final int examNotSelected = R.string.login_exam_not_selected;
    public static final int resultExamNotSelected = R.string.login_result_exam_not_selected;
}
