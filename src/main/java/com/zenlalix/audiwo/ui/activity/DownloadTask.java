/*
 * Background task that runs AudioPlayActivity_.downloadSong with the stored file, url and two
 * flags, under the task id, delay and serial given to BackgroundExecutor.
 */
package com.zenlalix.audiwo.ui.activity;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;

class DownloadTask extends BackgroundExecutor.Task{
    final AudioPlayActivity_ activity;
    final File file;
    final String url;
    final boolean completeDownload;
    final boolean playWhenDone;
    DownloadTask(AudioPlayActivity_ activity, String taskId, long delay, String serial, File file, String url, boolean completeDownload, boolean playWhenDone) {
        super(taskId, delay, serial);
        this.activity = activity;
        this.file = file;
        this.url = url;
        this.completeDownload = completeDownload;
        this.playWhenDone = playWhenDone;
    }
    @Override
    public void execute() {
        try {
            activity.downloadSong(file, url, completeDownload, playWhenDone);
        } catch(Throwable e) {
            // A throwable from the download goes to the default uncaught-exception handler, not
            // back to the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
