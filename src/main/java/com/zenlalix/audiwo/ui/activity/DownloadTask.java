package com.zenlalix.audiwo.ui.activity;

import java.io.File;

/**
 * Holds the arguments for AudioPlayActivity_.downloadSong and passes them on in the same order.
 */
class DownloadTask extends org.androidannotations.api.BackgroundExecutor.Task{
    final AudioPlayActivity_ activity;
    final File file;
    final String url;
    final boolean autoPlay;
    final boolean showToast;
    DownloadTask(AudioPlayActivity_ activity, String taskId, long delay, String serial, File file, String url, boolean autoPlay, boolean showToast) {
        super(taskId, delay, serial);
        this.activity = activity;
        this.file = file;
        this.url = url;
        this.autoPlay = autoPlay;
        this.showToast = showToast;
    }
    @Override
    public void execute() {
        try {
            activity.downloadSong(file, url, autoPlay, showToast);
        } catch(Throwable e) {
            // Any Throwable goes to the thread's default uncaught-exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
