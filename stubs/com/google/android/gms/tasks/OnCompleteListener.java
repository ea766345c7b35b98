package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

/**
 * Stand-in for Google Play services tasks (not served here): told when a task completes.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}
