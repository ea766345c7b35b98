package com.zenlalix.audiwo.ui.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs loadSearchResults for the message on a BackgroundExecutor with the given id, delay and tag.
 */
class SearchV2BackgroundTask extends BackgroundExecutor.Task {

    final SearchV2Activity_ activity;
    final String message;

    SearchV2BackgroundTask(SearchV2Activity_ activity, String id, long delay, String tag, String message) {
        super(id, delay, tag);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void execute() {
        try {
            SearchV2Activity_.runLoadSearchResults(activity, message);
        } catch (Throwable localThrowable) {
            // Any throwable goes to the default uncaught-exception handler for this thread instead
            // of staying inside the task.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
    }
}
