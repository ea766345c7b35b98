/*
 * Runs the stored file, URL and flags through AudioPlayActivity_.fetchAndDownload when the
 * executor picks the task up, with the id, delay and serial going to the base task.
 */
package com.zenlalix.audiwo.ui.activity;

import org.androidannotations.api.BackgroundExecutor;

import java.io.File;

/**
 * Executor task that stores the play arguments and hands them to AudioPlayActivity_.fetchAndDownload on
 * the executor thread.
 */
class AudioPlayTask
        extends BackgroundExecutor.Task {

    final AudioPlayActivity_ activity;
    final File file;
    final String url;
    final boolean completeDownload;
    final boolean playWhenDone;

    AudioPlayTask(AudioPlayActivity_ activity, String id, long delay, String serial, File file, String url, boolean completeDownload, boolean playWhenDone) {
        super(id, delay, serial);
        this.activity = activity;
        this.file = file;
        this.url = url;
        this.completeDownload = completeDownload;
        this.playWhenDone = playWhenDone;
    }

    @Override
    public void execute() {
        // Any Throwable from fetchAndDownload goes to the default uncaught-exception handler,
        // together with the executing thread, instead of propagating out of execute.
        try {
            this.activity.fetchAndDownload(file, url, completeDownload, playWhenDone);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
