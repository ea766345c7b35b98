/*
 * Background task for BackgroundExecutor under the given id, delay and serial; any throwable from
 * the call is handed to the thread's default uncaught-exception handler.
 */
package com.zenlalix.audiwo.ui.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs AudioPlayActivity_.reportDownload for the held activity.
 */
class PlayTaskRunnable extends BackgroundExecutor.Task{
    final AudioPlayActivity_ activity;

    PlayTaskRunnable(AudioPlayActivity_ activity, String taskId, long delay, String serial) {
        super(taskId, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            activity.reportDownload();
        } catch(Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
