/*
 * Runs SoundFile.record on a worker thread and reports back through the activity's fields and
 * handler. A null sound posts RecordErrorRunnable. An exception, whether from recording or from
 * building the PlaybackClip, stores its text in errorText and posts ErrorReportRunnable with the
 * exception. On success the thread finishes the activity if Cancel was pressed, and otherwise
 * posts RecordCompleteRunnable.
 */
package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.sound.clip.PlaybackClip;
import com.zenlalix.audiwo.sound.file.ProgressListener;
import com.zenlalix.audiwo.sound.file.SoundFile;

/**
 * Records on its own thread and reports each outcome back through the activity's handler.
 */
class RecordThread extends Thread {

    final RingdroidEditActivity activity;

    final ProgressListener listener;

    RecordThread(RingdroidEditActivity activity, ProgressListener listener) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            // Blocks until recording ends. A null result means nothing usable was recorded.
            activity.soundFile = SoundFile.record(listener);
            if (activity.soundFile == null)
            {
                // The progress dialog is dismissed on every exit path: null result, exception, and
                // success.
                activity.progressDialog.dismiss();
                activity.handler.post(new RecordErrorRunnable(this));
                return;
            }
            // If the clip can't be built, the catch below runs and returns, so
            // RecordCompleteRunnable is reached only after this assignment succeeds.
            activity.playbackClip = new PlaybackClip(activity.soundFile);
        }
        catch (Exception e)
        {
            activity.progressDialog.dismiss();
            e.printStackTrace();
            // errorText must be set before ErrorTextRunnable is queued, because that runnable
            // reads it on the UI thread.
            activity.errorText = e.toString();
            activity.runOnUiThread(new ErrorTextRunnable(this));

            // Both runnables reach the UI thread: ErrorTextRunnable through runOnUiThread, and
            // ErrorReportRunnable through the handler, which was created there.
            activity.handler.post(new ErrorReportRunnable(this, e));
            return;
        }
        activity.progressDialog.dismiss();
        // When finishRequested is set, the activity closes instead of opening the recording.
        if (activity.finishRequested)
        {
            activity.finish();
            return;
        }
        // Posted only after playbackClip is created, so finishLoad can use it.
        activity.handler.post(new RecordCompleteRunnable(this));
    }
}
