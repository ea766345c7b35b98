/*
 * Connects RecordThread to the editor: run calls finishLoad, which sets the selection and waveform
 * for the recorded sound.
 */
package com.zenlalix.audiwo.ui.activity;

class RecordCompleteRunnable implements Runnable {

    final RecordThread recordThread;

    RecordCompleteRunnable(RecordThread recordThread) {
        this.recordThread = recordThread;
    }

    @Override
    public void run()
    {
        // Posted only after a successful recording when the activity is not finishing.
        recordThread.activity.finishLoad();
    }
}
