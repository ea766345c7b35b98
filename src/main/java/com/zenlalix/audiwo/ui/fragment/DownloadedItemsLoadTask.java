/*
 * Runs DownloadedItemFragmentInjected.runLoadItems for one fragment as an AndroidAnnotations
 * background task. The id, delay and serial pass unchanged to the Task, which schedules the work.
 */
package com.zenlalix.audiwo.ui.fragment;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that calls runLoadItems on the held fragment.
 */
class DownloadedItemsLoadTask extends BackgroundExecutor.Task {
    final DownloadedItemFragmentInjected ringtoneFragment;

    DownloadedItemsLoadTask(DownloadedItemFragmentInjected ringtoneFragment, String id, long delay, String serial) {
        super(id, delay, serial);
        this.ringtoneFragment = ringtoneFragment;
    }

    public void execute() {
        try {
            DownloadedItemFragmentInjected.runLoadItems(ringtoneFragment);
            return;
        } catch (Throwable throwable) {
            // Any Throwable, errors included, goes to the process-wide default handler instead of
            // ending quietly with the executor thread.
            Thread
                    .currentThread()
                    .getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
