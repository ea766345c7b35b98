/*
 * Watches Firebase auth state for LoginActivity. Once a current user exists, it opens
 * MainActivity_ and finishes the login screen; while there is no user, it does nothing.
 */
package com.zenlalix.audiwo.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.zenlalix.audiwo.MainActivity_;

class LoginAuthStateListener
        implements FirebaseAuth.AuthStateListener {

    final LoginActivity activity;

    LoginAuthStateListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthStateChanged(@NonNull FirebaseAuth auth)
    {
        if (auth.getCurrentUser() != null)
        {
            Intent intent = new Intent();
            intent.setClass(activity.getBaseContext(), MainActivity_.class);
            activity.startActivity(intent);
            // Finishing after starting the next screen removes the login screen from the back
            // stack, so Back does not return to it.
            activity.finish();
        }
    }
}
