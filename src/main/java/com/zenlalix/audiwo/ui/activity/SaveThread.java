/*
 * Writes the selected segment of the activity's sound file to path on a worker thread, then loads
 * the written file back. On failure it dismisses the dialog and posts a SaveErrorRunnable. On
 * success it dismisses the dialog, posts SaveCompleteRunnable, publishes a FileSavedEvent and
 * finishes the activity.
 */
package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.event.FileSavedEvent;
import com.zenlalix.audiwo.sound.file.ProgressListener;
import com.zenlalix.audiwo.sound.file.SoundFile;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

class SaveThread extends Thread {

    final RingdroidEditActivity activity;
    final String path;
    final int startMs;
    final int endMs;

    SaveThread(RingdroidEditActivity activity, String path, int startMs, int endMs) {
        super();
        this.activity = activity;
        this.path = path;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public void run() {
        File outFile = new File(path);
        final ProgressListener listener = new SaveProgressListener(this);

        try {
            // writeSegment takes a start and a length, so startMs 2000 and endMs 9500 write a
            // length of 7500 from 2000.
            activity.soundFile.writeSegment(outFile, startMs, endMs - startMs);
            // Reading the written file back makes an unreadable output throw here and take the
            // error path; the loaded result is not kept.
            SoundFile.load(path, listener);
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            final CharSequence text;
            // Only this exact message picks the no-space string; any other failure, including one
            // with a null message, gets the generic write error.
            if ("No space left on device".equals(e.getMessage())) {
                text = activity.getResources().getText(R.string.no_space_error);
                // a full disk is reported without the exception
                e = null;
            } else {
                text = activity.getResources().getText(R.string.write_error);
            }

            activity.handler.post(new SaveErrorRunnable(this, e, text));
            return;
        }

        activity.progressDialog.dismiss();

        activity.handler.post(new SaveCompleteRunnable(this));

        EventBus.getDefault().post(new FileSavedEvent());

        activity.finish();
    }
}
