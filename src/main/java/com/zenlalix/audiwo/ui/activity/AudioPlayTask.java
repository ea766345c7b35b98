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
    final String name;
    final boolean looping;
    final boolean autoPlay;

    AudioPlayTask(AudioPlayActivity_ activity, String id, long delay, String serial, File file, String name, boolean looping, boolean autoPlay) {
        super(id, delay, serial);
        this.activity = activity;
        this.file = file;
        this.name = name;
        this.looping = looping;
        this.autoPlay = autoPlay;
    }

    @Override
    public void execute() {
        try {
            this.activity.fetchAndDownload(file, name, looping, autoPlay);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
