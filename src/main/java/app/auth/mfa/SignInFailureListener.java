/*
 * Fails the caller's TaskCompletionSource with the sign-in exception, then calls
 * AuthHelper.onTaskFinished with the stored context.
 */
package app.auth.mfa;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

final class SignInFailureListener implements OnFailureListener {
    final TaskCompletionSource completionSource;
    final Context context;

    SignInFailureListener(AuthHelper helper, TaskCompletionSource source, Context context) {
        completionSource = source;
        this.context = context;
    }

    @Override
    public final void onFailure(Exception e) {
        // The exception is set first, so the task is already failed when onTaskFinished runs.
        completionSource.setException(e);
        AuthHelper.onTaskFinished(context);
    }
}
