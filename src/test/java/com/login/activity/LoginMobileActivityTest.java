/*
 * Walks LoginMobileActivity through its steps: number, OTP, name, details and exam choice, against
 * a BackendServer started fresh for each test. Each step is recognised by the text of tvTitle,
 * waited on with a local loop that also advances the main looper's clock so button animations
 * finish. The OTP is read from the server's login record for the number, so the test types the
 * code that was actually sent. The second test swaps the OTP validation handler for a status 1
 * reply without a user, and expects the flow to move on to the name step.
 */
package com.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.config.config.ConfigManagerTest;
import com.google.gson.JsonParser;
import com.login.model.LoginProperty;
import com.login.util.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;
import maharashtra.state.board.textbooks.R;
import settings.LoginSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginMobileActivityTest {

    private static final String MOBILE = "9876543210";
    private BackendServer server;
    private LoginMobileActivity activity;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        LoginSettings.init(RuntimeEnvironment.getApplication());
        ConfigManagerTest.loadedConfigManager(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginMobileActivity.class)
                .putExtra("extra_property", LoginProperty.Builder());
        activity = Robolectric.buildActivity(LoginMobileActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ConfigManager.CONFIG_HOST_PROPERTY);
    }

    /** Runs the main looper, with its clock (the button animations), until the condition holds. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // At most 500 passes, each advancing looper time by 100 ms and sleeping 10 ms of real
        // time; the assertion after the loop turns a timeout into a "timed out" failure.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    private void awaitTitle(int titleId, Object... args) throws Exception {
        // The title is formatted once with its arguments; for example, the exam title is built
        // with the entered name.
        String title = activity.getString(titleId, args);
        await(() -> title.contentEquals(((TextView) activity.findViewById(R.id.tvTitle)).getText()));
    }

    private void tapAction() {
        activity.findViewById(R.id.btnAction).performClick();
    }

    private void enter(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void newUserGoesFromNumberToCodeNameDetailsAndExams() throws Exception {
        awaitTitle(R.string.login_mobile_title);

        // An empty number is refused on the field, and nothing is sent.
        ((CheckBox) activity.findViewById(R.id.cbAccept)).setChecked(true);
        tapAction();
        assertEquals("Invalid Mobile Number", ((EditText) activity.findViewById(R.id.etMobile)).getError().toString());

        enter(R.id.etMobile, MOBILE);
        tapAction();
        awaitTitle(R.string.login_otp_title);
        // sentOtp returns the code the server generated for this number during the previous step.
        String code = server.login.sentOtp(MOBILE);

        // A wrong code gives the server's message and clears the code.
        enter(R.id.otpView, code.equals("1111") ? "2222" : "1111");
        tapAction();
        await(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        // After the rejection, the code field is expected to be cleared.
        assertEquals("", ((EditText) activity.findViewById(R.id.otpView)).getText().toString());

        enter(R.id.otpView, code);
        tapAction();
        awaitTitle(R.string.login_name_title);

        enter(R.id.etName, "Asha Patil");
        tapAction();
        awaitTitle(R.string.login_detail_title);

        enter(R.id.etEmail, "asha@example.org");
        ((Spinner) activity.findViewById(R.id.spState)).setSelection(14);
        tapAction();
        awaitTitle(R.string.login_exam_title, "Asha Patil");

        RecyclerView exams = activity.findViewById(R.id.rvExams);
        // The exam list is filled asynchronously from the server, and three rows are expected.
        await(() -> exams.getChildCount() == 3);
        // One exam is chosen before the final action, and the activity then finishes.
        exams.getChildAt(0).performClick();
        tapAction();
        await(activity::isFinishing);

        assertTrue(LoginSettings.getInstance().isLoginSuccess());
        assertEquals("Asha Patil", LoginUtil.getUserDetail().getName());
        assertEquals(MOBILE, LoginUtil.getUserDetail().getMobile());
        // The exam layout is still visible when the activity finishes.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutExam).getVisibility());
    }

    @Test
    public void otpReplyWithoutUserGoesOnToName() throws Exception {
        // A status 1 reply that carries no user object is still a verified code.
        server.register("validate-otp-for-login", request -> JsonParser.parseString("{\"status\":1,\"message\":\"OTP verified\"}"));
        awaitTitle(R.string.login_mobile_title);
        ((CheckBox) activity.findViewById(R.id.cbAccept)).setChecked(true);
        enter(R.id.etMobile, MOBILE);
        tapAction();
        awaitTitle(R.string.login_otp_title);
        enter(R.id.otpView, server.login.sentOtp(MOBILE));
        tapAction();
        awaitTitle(R.string.login_name_title);
    }
}
