/*
 * Completes the caller's TaskCompletionSource with the sign-in result, then calls
 * AuthHelper.onTaskFinished with the stored context.
 */
package app.auth.mfa;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

final class SignInSuccessListener implements OnSuccessListener {
    final TaskCompletionSource completionSource;
    final Context context;

    SignInSuccessListener(AuthHelper helper, TaskCompletionSource source, Context context) {
        completionSource = source;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object authResult) {
        // The cast throws ClassCastException if the task produced anything other than h_2, and
        // then the source is never completed.
        com.google.firebase.auth.h_2 result = (com.google.firebase.auth.h_2) authResult;
        completionSource.setResult(result);
        AuthHelper.onTaskFinished(context);
    }
}
