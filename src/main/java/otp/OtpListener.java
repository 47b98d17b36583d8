package otp;

/**
 * Told by com.otpview.OTPTextView of each change to the code and of a code entered in full.
 */
public interface OtpListener {
    /**
     * Called on every change to the entered code.
     */
    void onInteractionListener();

    void onOTPComplete(String otp);
}
