package com.orhanobut.logger;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the Logger library, which no registry here serves: hands each message on to
 * android.util.Log.
 */
public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void d(String message, Object... args) {
        // Args are appended, not formatted in.
        Log.d(TAG, args.length == 0 ? String.valueOf(message) : message + " " + Arrays.toString(args));
    }
}
