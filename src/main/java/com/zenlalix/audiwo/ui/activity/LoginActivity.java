/*
 * onCreate attaches the auth state listener before anything else, then fetchConfig downloads the
 * config synchronously on a BackgroundExecutor thread. It passes the response, or the IOException,
 * to ConfigFetchCallback. Only after that call returns is signIn posted to the UI thread. Because
 * the listener is attached before sign-in starts, no state change is missed, and onDestroy
 * detaches it.
 */
package com.zenlalix.audiwo.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.zenlalix.audiwo.BaseActivity;
import com.zenlalix.audiwo.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Launcher. Fetches the config first, then signs in anonymously; the auth state listener opens
 * the main screen once a user is signed in.
 */
public class LoginActivity extends BaseActivity {

    FirebaseAuth auth;
    FirebaseAuth.AuthStateListener authListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        auth = FirebaseAuth.getInstance();
        authListener = new LoginAuthStateListener(this);
        auth.addAuthStateListener(authListener);
        fetchConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached here so the listener stops reacting once the activity is destroyed.
        auth.removeAuthStateListener(authListener);
    }

    /**
     * Runs off the main thread; whatever the fetch gives, sign-in follows on the main thread, so
     * the main screen starts with the newest config there is.
     */
    void fetchConfig() {
        final Request request = new Request.Builder().url(getString(R.string.config_url)).build();
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                Call call = new OkHttpClient().newCall(request);
                ConfigFetchCallback callback = new ConfigFetchCallback(LoginActivity.this, new Gson());
                try {
                    // call.execute blocks the calling thread, which is why the whole fetch sits
                    // inside the background task.
                    callback.onResponse(call, call.execute());
                } catch (IOException e) {
                    callback.onFailure(call, e);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        signIn();
                    }
                });
            }
        });
    }

    void signIn() {
        // The activity-scoped completion listener is tied to this activity's lifecycle and is
        // dropped when the activity stops.
        auth.signInAnonymously().addOnCompleteListener(this, new LoginSignInListener(this));
    }
}
