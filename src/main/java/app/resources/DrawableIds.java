package app.resources;

import maharashtra.state.board.textbooks.R;

/**
 * Pictures and backgrounds of the login library's mobile login screen.
 */
public final class DrawableIds {
    /**
     * Each field must name a drawable of this app; the login library's mobile screen reads these
     * fields.
     */
    public static final int inputBackground = R.drawable.login_input_background;
    public static final int mobileGraphic = R.drawable.login_mobile_graphic;
    public static final int otpGraphic = R.drawable.login_otp_graphic;
    public static final int nameGraphic = R.drawable.login_name_graphic;
}
