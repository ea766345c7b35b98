package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.sound.clip.PlaybackClip;
import com.zenlalix.audiwo.sound.file.ProgressListener;
import com.zenlalix.audiwo.sound.file.SoundFile;

/**
 * Records on its own thread and reports each outcome back through the activity's handler.
 */
class RingdroidLoadThread extends Thread {

    final RingdroidEditActivity activing;

    final ProgressListener listener;

    RingdroidLoadThread(RingdroidEditActivity activing, ProgressListener listener) {
        super();
        this.listener = listener;
        this.activing = activing;
    }

    @Override
    public void run()
    {
        try
        {
            // Blocks until recording ends. A null result means nothing usable was recorded.
            activing.soundFile = SoundFile.record(listener);
            if (activing.soundFile == null)
            {
                // The progress dialog is dismissed on every exit path: null result, exception, and
                // success.
                activing.progressDialog.dismiss();
                RecordErrorRunnable recordErrorRunnable = new RecordErrorRunnable(this);
                activing.handler.post(recordErrorRunnable);
                return;
            }
            activing.playbackClip = new PlaybackClip(activing.soundFile);
        }
        catch (Exception e)
        {
            activing.progressDialog.dismiss();
            e.printStackTrace();
            // errorText must be set before ErrorTextRunnable is queued, because that runnable
            // reads it on the UI thread.
            activing.errorText = e.toString();
            activing.runOnUiThread(new ErrorTextRunnable(this));

            ErrorReportRunnable errorReportRunnable = new ErrorReportRunnable(this, e);
            activing.handler.post(errorReportRunnable);
            return;
        }
        activing.progressDialog.dismiss();
        // When finishRequested is set, the activity closes instead of finishing the load.
        if (activing.finishRequested)
        {
            activing.finish();
            return;
        }
        // Posted only after playbackClip is created, so finishLoad can use it.
        FinishLoadRunnable finishLoadRunnable = new FinishLoadRunnable(this);
        activing.handler.post(finishLoadRunnable);
    }
}
