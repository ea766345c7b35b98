/*
 * Loads the input file into a SoundFile on a worker thread and builds a PlaybackClip from it.
 * Results go back through the activity's handler: a null load posts an extension error message, a
 * thrown exception posts the exception report, and success while keepLoading still holds posts
 * LoadCompleteRunnable. The progress dialog is dismissed on each of these paths.
 */
package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.sound.clip.PlaybackClip;
import com.zenlalix.audiwo.sound.file.ProgressListener;
import com.zenlalix.audiwo.sound.file.SoundFile;

class LoadThread extends Thread {

    final RingdroidEditActivity activity;
    final ProgressListener listener;

    LoadThread(RingdroidEditActivity activity, ProgressListener listener) {
        super();
        this.activity = activity;
        this.listener = listener;
    }

    public void run() {
        try {
            // The listener's return value lets a cancel stop the load, and a null result is
            // reported below as a file extension problem.
            activity.soundFile = SoundFile.load(activity.inputFile.getAbsolutePath(), listener);

            if (activity.soundFile == null) {
                activity.progressDialog.dismiss();
                // For example, "Song.MP3" splits into "song" and "mp3", reporting mp3, while
                // "song" has one part and gets the no-extension message.
                String[] components = activity.inputFile.getName().toLowerCase().split("\\.");
                String err;
                if (components.length < 2) {
                    err = activity.getResources().getString(R.string.no_extension_error);
                } else {
                    err = activity.getResources().getString(R.string.bad_extension_error) + " " + components[components.length - 1];
                }

                activity.handler.post(new LoadErrorRunnable(this, err));

                return;
            }
            activity.playbackClip = new PlaybackClip(activity.soundFile);
        } catch (final Exception e) {
            activity.progressDialog.dismiss();
            e.printStackTrace();
            activity.errorText = e.toString();
            // The error text is placed into errorView on the UI thread, separately from the error
            // dialog posted next.
            activity.runOnUiThread(new ShowErrorTextRunnable(this));

            activity.handler.post(new LoadExceptionRunnable(this, e));
            return;
        }
        activity.progressDialog.dismiss();
        // After a cancel, the activity is finished only if the cancel listener also set
        // finishRequested.
        if (activity.keepLoading) {
            activity.handler.post(new LoadCompleteRunnable(this));
        } else {
            if (activity.finishRequested) {
                activity.finish();
            }
        }
    }
}
