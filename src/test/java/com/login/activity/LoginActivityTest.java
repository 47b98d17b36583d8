/*
 * Runs LoginActivity against a local BackendServer. setUp copies the backend's default data with
 * login_type forced to 2, serves that copy, loads the config manager from the server and starts
 * LoginMobileActivity. That activity finishes and starts LoginActivity; the started Intent is kept
 * in loginPage so open() can build a fresh login screen from it. The main test goes through email
 * sign-up, a wrong and a right password, the profile screen, a Google sign-in answered through
 * receiveResult, a failed account sync, and skip. tearDown stops the server and clears the config
 * host property.
 */
package com.login.activity;

import static com.config.config.ConfigManagerTest.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.config.config.ConfigManager;
import com.config.config.ConfigManagerTest;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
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

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.BackendServer;
import maharashtra.state.board.textbooks.R;
import settings.LoginSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginActivityTest {

    private BackendServer server;
    private Intent loginPage;

    /** The backend's login status asks for login type 2; LoginMobileActivity opens the default login page. */
    @Before
    public void setUp() throws Exception {
        // The login_type change is made on a copy in a temp file, so the default data file itself
        // is never rewritten.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(BackendServer.DEFAULT_DATA_FILE)))).getAsJsonObject();
        data.getAsJsonObject("login").getAsJsonObject("request_status").addProperty("login_type", 2);
        File file = File.createTempFile("backend", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes());
        // The server must be listening before the config manager is loaded from it on the
        // following lines.
        server = new BackendServer(file.getPath()).listen();
        LoginSettings.init(RuntimeEnvironment.getApplication());
        ConfigManagerTest.loadedConfigManager(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginMobileActivity.class)
                .putExtra("extra_property", LoginProperty.Builder());
        LoginMobileActivity mobile = Robolectric.buildActivity(LoginMobileActivity.class, intent).setup().get();
        // The next started activity is read only after LoginMobileActivity is finishing, so the
        // Intent it launched is already recorded.
        awaitMain(mobile::isFinishing);
        loginPage = shadowOf(mobile).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginPage.getComponent().getClassName());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ConfigManager.CONFIG_HOST_PROPERTY);
    }

    /** Opens the login page on its Email tab (the status's type 2 also offers Mobile). */
    private LoginActivity open() {
        // Tab index 1 must exist; with fewer tabs getTabAt returns null and the select call
        // throws, failing the test.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, loginPage).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        return activity;
    }

    /**
     * Both fields are always overwritten, so an empty string can be passed to test validation of a
     * blank field.
     */
    private static void enter(Activity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.etEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
    }

    @Test
    public void emailSignUpSignInGoogleAndSkip() throws Exception {
        LoginActivity activity = open();
        // Switches the form into account creation before btSignUp is used.
        activity.findViewById(R.id.tvCreateAccount).performClick();
        enter(activity, "asha@example.org", "secret1");
        activity.findViewById(R.id.btSignUp).performClick();
        // String.valueOf turns a missing toast into "null", so startsWith is not called on null
        // before the first toast appears.
        awaitMain(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Verification email sent"));

        // Same address with a wrong password; the server's rejection is expected as a toast.
        enter(activity, "asha@example.org", "wrong12");
        activity.findViewById(R.id.btnSignIn).performClick();
        awaitMain(() -> "Wrong Email or Password.".equals(ShadowToast.getTextOfLatestToast()));

        enter(activity, "asha@example.org", "secret1");
        activity.findViewById(R.id.btnSignIn).performClick();
        // A successful sign-in finishes the activity, after which the login flag in LoginSettings
        // is set.
        awaitMain(activity::isFinishing);
        assertTrue(LoginSettings.getInstance().isLoginSuccess());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The profile fills in the email asynchronously, so the test waits for the text rather
        // than reading it once.
        awaitMain(() -> "asha@example.org".contentEquals(((TextView) profile.findViewById(R.id.tv_email)).getText()));

        LoginActivity google = open();
        google.findViewById(R.id.btnGoogleLogin).performClick();
        // The Google button starts the AuthUI sign-in for a result; the test captures that Intent
        // and answers it itself.
        Intent dropIn = shadowOf(google).getNextStartedActivityForResult().intent;
        assertEquals(AuthUI.ACTION_SIGN_IN, dropIn.getAction());
        // A RESULT_OK carrying only an email extra is enough for the activity to finish with a
        // Google user.
        shadowOf(google).receiveResult(dropIn, Activity.RESULT_OK, new Intent().putExtra(IdpResponse.EXTRA_EMAIL, "ravi@gmail.com"));
        awaitMain(google::isFinishing);
        assertEquals("ravi@gmail.com", LoginUtil.getUserDetail().getEmail());
        assertEquals("google.com", LoginUtil.getUserDetail().getProviderId());

        // A failed registration after the sign-in hides the progress again.
        server.register("login-signup", request -> null);
        LoginActivity failed = open();
        failed.findViewById(R.id.btnGoogleLogin).performClick();
        shadowOf(failed).receiveResult(shadowOf(failed).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra(IdpResponse.EXTRA_EMAIL, "ravi@gmail.com"));
        awaitMain(() -> "Account Sync failed.".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, the progress overlay must be hidden again.
        assertEquals(View.GONE, failed.findViewById(R.id.progressLayout).getVisibility());

        LoginActivity skipped = open();
        skipped.findViewById(R.id.tvSkip).performClick();
        // Skip finishes the activity right away, so no waiting is needed.
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void emptyEmailOrPasswordShowsFieldError() {
        LoginActivity activity = open();
        // With both fields empty, the error lands on the email field first; only once an email is
        // present does the password field get its error.
        activity.findViewById(R.id.btnSignIn).performClick();
        assertEquals("Invalid Email", ((EditText) activity.findViewById(R.id.etEmail)).getError().toString());
        enter(activity, "asha@example.org", "");
        activity.findViewById(R.id.btnSignIn).performClick();
        assertEquals("Invalid Password", ((EditText) activity.findViewById(R.id.etPassword)).getError().toString());
    }
}
