package com.zenlalix.audiwo.ui.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs loadSearchResults for the url on a BackgroundExecutor with the given id, delay and serial.
 */
class BackgroundTask extends BackgroundExecutor.Task {

    final SearchActivity_ activity;
    final String url;

    BackgroundTask(SearchActivity_ activity, String id, long delay, String serial, String url) {
        super(id, delay, serial);
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        try {
            SearchActivity_.runLoadSearchResults(activity, url);
        } catch (Throwable e) {
            // Any throwable goes to the default uncaught-exception handler for this thread instead
            // of staying inside the task.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
