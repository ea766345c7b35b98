/*
 * Wraps a call to AudioDetailActivity_.loadItems(url) as a BackgroundExecutor task under the given
 * id, delay and serial; any throwable from the load is handed to the default uncaught-exception
 * handler.
 */
package com.zenlalix.audiwo.ui.activity;

import org.androidannotations.api.BackgroundExecutor;

class ActivityTask extends BackgroundExecutor.Task{
    final AudioDetailActivity_ activity;
    final String url;

    ActivityTask(AudioDetailActivity_ activity, String taskId, long delay, String serial, String url) {
        super(taskId, delay, serial);
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        try {
            activity.loadItems(url);
        } catch(Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
