/*
 * Drives AnonymousAuthActivity against FirebaseAuth. The test signs out first so it starts with no
 * current user, then uses the anonymous button to create one. It then checks that the async
 * button's token refresh does not write the token to the log.
 */
package com.login.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import maharashtra.state.board.textbooks.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnonymousAuthActivityTest {

    @Test
    public void anonymousButtonSignsIn() {
        // Signing out first is what makes the null-user assertion below meaningful.
        FirebaseAuth.getInstance().signOut();
        AnonymousAuthActivity activity = Robolectric.buildActivity(AnonymousAuthActivity.class).setup().get();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        activity.findViewById(R.id.button_anonymous_sign_in).performClick();
        // Running the main looper delivers the sign-in completion before the current user is read.
        shadowOf(Looper.getMainLooper()).idle();

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertNotNull(uid);

        // The async button refreshes the ID token (uid + "." + time in the stand-in) without logging it.
        activity.findViewById(R.id.button_google_sign_in_async).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Searches every log message for the uid followed by a dot, which is how the token begins
        // per the note above.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(uid + ".")));
    }
}
