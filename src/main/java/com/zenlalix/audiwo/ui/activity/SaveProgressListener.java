/*
 * Ignores the progress fraction and returns true every time, so the reload in SaveThread is never
 * asked to stop.
 */
package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.sound.file.ProgressListener;

class SaveProgressListener implements ProgressListener {

    final SaveThread task;

    SaveProgressListener(SaveThread task) {
        this.task = task;
    }

    public boolean onProgress(double fractionComplete) {
        return true;
    }
}
