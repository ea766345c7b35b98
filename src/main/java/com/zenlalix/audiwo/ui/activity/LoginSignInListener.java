/*
 * Completion listener for an anonymous Firebase sign-in. It only logs whether the task succeeded,
 * and logs the task's exception when it did not. It never changes screens itself.
 */
package com.zenlalix.audiwo.ui.activity;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.orhanobut.logger.Logger;

class LoginSignInListener implements OnCompleteListener<AuthResult> {

    final LoginActivity activity;

    LoginSignInListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task)
    {
        Logger.d("signInAnonymously:onComplete:" + task.isSuccessful());
        if (!task.isSuccessful()) {
            Logger.d("signInAnonymously", task.getException());
        }
    }
}
