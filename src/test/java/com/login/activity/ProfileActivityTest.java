/*
 * Stores a user through LoginSharedPrefUtil, then opens ProfileActivity and recreates it. It
 * checks that only one fragment is attached after recreation and that the stored name and mobile
 * are shown.
 */
package com.login.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.login.model.LoginUser;
import com.login.util.LoginSharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import maharashtra.state.board.textbooks.R;
import settings.LoginSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileActivityTest {

    @Test
    public void showsStoredUser() {
        // LoginSettings is initialised before the user is stored and before the activity is built.
        LoginSettings.init(RuntimeEnvironment.getApplication());
        LoginUser user = new LoginUser();
        user.setName("Asha Patil");
        user.setEmail("asha@example.org");
        user.setMobile("9876543210");
        // Both flags are passed as true when the user is stored.
        LoginSharedPrefUtil.setUserDetail(user, true, true);

        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        // Idling runs the work posted during setup before the activity is recreated.
        shadowOf(Looper.getMainLooper()).idle();
        // Recreated (e.g. on rotation), the screen keeps the one fragment the fragment manager restores.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileActivity activity = controller.get();
        // A count of one fails if onCreate adds a new fragment on top of the one the manager
        // restores.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        assertEquals("Asha Patil", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("9876543210", ((TextView) activity.findViewById(R.id.tv_mobile)).getText().toString());
    }
}
