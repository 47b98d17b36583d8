/*
 * Screen that signs a user in to Firebase anonymously and offers two more buttons that act on
 * whoever is already signed in. onCreate fetches the FirebaseAuth instance and wires the three
 * buttons. onStart and the anonymous sign-in callback pass the current user, or null on failure,
 * to updateUI.
 */
package com.login.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class AnonymousAuthActivity extends AppCompatActivity {
    private static final String TAG = "AnonymousAuth";
    /**
     * Set in onCreate, which runs before onStart and before any button click, so the later methods
     * can use it.
     */
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.ACTIVITY_ANONYMOUS_AUTH);
        this.mAuth = FirebaseAuth.getInstance();
        findViewById(ViewIds.BUTTON_ANONYMOUS_SIGN_IN).setOnClickListener(view -> signInAnonymously());
        findViewById(ViewIds.BUTTON_GOOGLE_SIGN_IN).setOnClickListener(view -> signInGoogle());
        findViewById(ViewIds.BUTTON_GOOGLE_SIGN_IN_ASYNC).setOnClickListener(view -> signInGoogleAsync());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reports the user already signed in, which is null if there is none.
        updateUI(this.mAuth.getCurrentUser());
    }

    public void signInAnonymously() {
        // The listener is tied to this activity, so the callback is dropped if the activity stops
        // before sign-in finishes.
        this.mAuth.signInAnonymously().addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    Log.d(AnonymousAuthActivity.TAG, "signInAnonymously:success");
                    // The user is read back from FirebaseAuth, not from the task result.
                    FirebaseUser user = AnonymousAuthActivity.this.mAuth.getCurrentUser();
                    Log.d(AnonymousAuthActivity.TAG, "UID : " + user.getUid());
                    AnonymousAuthActivity.this.updateUI(user);
                    return;
                }
                Log.w(AnonymousAuthActivity.TAG, "signInAnonymously:failure", task.getException());
                Toast.makeText(AnonymousAuthActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
                AnonymousAuthActivity.this.updateUI(null);
            }
        });
    }

    public void signInGoogle() {
        // Starts no sign-in flow; it only passes the current user, possibly null, to updateUI.
        updateUI(this.mAuth.getCurrentUser());
    }

    private void signInGoogleAsync() {
        FirebaseUser user = this.mAuth.getCurrentUser();
        // Nothing happens when no user is signed in.
        if (user != null) {
            // Passing true forces a new ID token from the server; both outcomes are logged at
            // error level, with a null exception on success.
            user.getIdToken(true).addOnCompleteListener(task -> Log.e("signInGoogleAsync", task.isSuccessful() ? "token refreshed" : "token refresh failed", task.getException()));
        }
    }

    private void updateUI(FirebaseUser user) {
        // The argument is ignored; the same fixed text is logged for a user and for null.
        Log.d(TAG, "signInAnonymously:success");
    }
}
