package com.zenlalix.audiwo.ui.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs loadSearchResults for the url on a BackgroundExecutor with the given id, delay and serial.
 */
class SearchV2BackgroundTask extends BackgroundExecutor.Task {

    final SearchV2Activity_ activity;
    final String url;

    SearchV2BackgroundTask(SearchV2Activity_ activity, String id, long delay, String serial, String url) {
        super(id, delay, serial);
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        try {
            SearchV2Activity_.runLoadSearchResults(activity, url);
        } catch (Throwable e) {
            // Any throwable goes to the default uncaught-exception handler for this thread instead
            // of staying inside the task.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
