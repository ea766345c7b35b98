/*
 * onCreate binds the views and listeners, then either records through RecordThread or loads
 * inputFile through LoadThread, each behind a progressDialog. When the worker is done, finishLoad
 * sets the selection to the whole sound and sets clipReady, which gates playback, saving and
 * drawing. Worker threads and the helper listener classes share state through the package-private
 * fields. updatePositions clamps the selection, and updateDisplay redraws, running again every 50
 * ms while the clip plays. Saving goes through FileSaveDialog and then saveSelection, which starts
 * SaveThread on the chosen range.
 */
package com.zenlalix.audiwo.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlalix.audiwo.BaseActivity;
import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.app.AppPreferences;
import com.zenlalix.audiwo.sound.clip.PlaybackClip;
import com.zenlalix.audiwo.sound.file.SoundFile;
import com.zenlalix.audiwo.ui.dialog.FileSaveDialog;
import com.zenlalix.audiwo.view.MarkerView;
import com.zenlalix.audiwo.view.WaveformView;

import java.io.File;
import java.util.Locale;

/**
 * Cuts a piece out of a sound and saves it into the edit folder. The intent's data is the path of
 * the file to edit; with no data the editor records a new sound first. Positions are
 * milliseconds, from minPosition (0) to maxPosition (the sound's duration).
 */
public class RingdroidEditActivity extends BaseActivity {

    private static final String TAG = "RingdroidEditActivity";

    /** Turns clip milliseconds and typed seconds into positions. */
    static class Converter {
        /**
         * Clip positions are already milliseconds, so no scaling is needed.
         */
        int toPosition(int ms) {
            return ms;
        }

        /**
         * Rounds to the nearest millisecond: 1.2346 s gives 1234.6, stored as 1235.
         */
        int toPosition(double seconds) {
            return (int) Math.round(seconds * 1000);
        }
    }

    final Converter converter = new Converter();
    /**
     * Built on the UI thread together with the activity, so runnables the worker threads post
     * through it run on the UI thread.
     */
    final Handler handler = new Handler();
    /**
     * Posted by finishLoad and removed in onDestroy.
     */
    final Runnable positionUpdater = new PositionUpdater(this);
    /**
     * updateDisplay reposts this every 50 ms while the clip plays, so the view keeps following
     * playback.
     */
    private final Runnable displayUpdater = new UpdateRunnable(this);

    File inputFile;
    SoundFile soundFile;
    PlaybackClip playbackClip;
    /**
     * Set only in finishLoad. While false, playFrom, saveClip and updateDisplay do nothing, and OK
     * in showError closes the editor.
     */
    boolean clipReady;

    int startPosition;
    int endPosition;
    int minPosition;
    int maxPosition;
    int lastStartPosition = -1;
    int lastEndPosition = -1;
    /**
     * Horizontal scroll of the waveform in pixels. Only updateDisplay changes it, and it never
     * goes below 0.
     */
    private int offset;

    /**
     * Each load, recording or save creates a new dialog here, and the worker threads reach it
     * through this field.
     */
    ProgressDialog progressDialog;
    boolean keepLoading;
    boolean keepRecording;
    boolean finishRequested;
    long lastProgressUpdate;
    /**
     * Both are in currentTime() milliseconds. lastTimeLabelUpdate throttles the recording time
     * label.
     */
    long lastTimeLabelUpdate;
    double currentSeconds;
    TextView timeLabel;
    int fileKind;
    String errorText;
    float density;

    TextView errorView;
    EditText startEdit;
    EditText endEdit;
    TextView durationView;
    WaveformView waveformView;
    MarkerView startMarker;
    MarkerView endMarker;
    /**
     * The marker updateDisplay keeps in view when nothing is playing; the focus listener in
     * onCreate sets it.
     */
    private MarkerView focusedMarker;
    /**
     * updateDisplay clears these when a marker scrolls out of view. While one is false and its
     * marker is back in view, updateDisplay posts ShowStartRunnable or ShowEndRunnable.
     */
    boolean startVisible;
    boolean endVisible;
    Button playButton;
    Button rewindButton;
    Button forwardButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        density = getResources().getDisplayMetrics().density;

        waveformView = (WaveformView) findViewById(R.id.waveform);
        startMarker = (MarkerView) findViewById(R.id.startmarker);
        endMarker = (MarkerView) findViewById(R.id.endmarker);
        focusedMarker = startMarker;
        View.OnFocusChangeListener markerFocusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus changes nothing; only the marker that gains focus becomes the one
                // the display follows.
                if (hasFocus) {
                    markerFocus((MarkerView) view);
                    updateDisplay();
                }
            }
        };
        startMarker.setOnFocusChangeListener(markerFocusListener);
        endMarker.setOnFocusChangeListener(markerFocusListener);
        errorView = (TextView) findViewById(R.id.info);
        startEdit = (EditText) findViewById(R.id.starttext);
        endEdit = (EditText) findViewById(R.id.endtext);
        startEdit.addTextChangedListener(new EditTextWatcher(this));
        endEdit.addTextChangedListener(new EditTextWatcher(this));
        durationView = (TextView) findViewById(R.id.duration);

        playButton = (Button) findViewById(R.id.play);
        playButton.setOnClickListener(new PlayClickListener(this));
        rewindButton = (Button) findViewById(R.id.rew);
        rewindButton.setOnClickListener(new RewindClickListener(this));
        forwardButton = (Button) findViewById(R.id.ffwd);
        forwardButton.setOnClickListener(new ForwardClickListener(this));
        findViewById(R.id.mark_start).setOnClickListener(new SetStartClickListener(this));
        findViewById(R.id.mark_end).setOnClickListener(new SetEndClickListener(this));
        findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveClip();
            }
        });

        Uri data = getIntent().getData();
        if (data == null) {
            setTitle(R.string.edit_recording);
            recordAudio();
        } else {
            // My clips sends the plain path, which may hold '#' or '?'.
            inputFile = new File(data.toString());
            setTitle(inputFile.getName());
            loadFromFile();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a load or recording still running; the threads check these flags.
        keepLoading = false;
        keepRecording = false;
        // Pending updater runs are dropped before the clip is released below, so none of them runs
        // after this point.
        handler.removeCallbacks(positionUpdater);
        handler.removeCallbacks(displayUpdater);
        if (playbackClip != null) {
            playbackClip.release();
        }
        super.onDestroy();
    }

    private void loadFromFile() {
        keepLoading = true;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.edit_loading);
        progressDialog.setOnCancelListener(new LoadCancelListener(this));
        progressDialog.show();
        new LoadThread(this, new LoadProgressListener(this)).start();
    }

    private void recordAudio() {
        keepRecording = true;
        // The running time stands in the dialog's title, above the spinner.
        timeLabel = new TextView(this);
        timeLabel.setTextSize(24);
        // Density turns dp into pixels: at 2.0 the 24 and 16 dp padding becomes 48 and 32 px.
        timeLabel.setPadding((int) (24 * density), (int) (16 * density), 0, 0);
        timeLabel.setText("0:00.00");
        progressDialog = new ProgressDialog(this);
        progressDialog.setCustomTitle(timeLabel);
        progressDialog.setMessage(getString(R.string.edit_recording));
        // Back and outside taps can't dismiss it, so recording ends through the Stop or Cancel
        // button, or through onDestroy clearing keepRecording.
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.edit_stop),
                new StopRecordingClickListener(this));
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.edit_cancel),
                new CancelRecordingClickListener(this));
        progressDialog.show();
        // The dialog is shown before the thread starts, so RecordThread always has a dialog to
        // dismiss.
        new RecordThread(this, new RecordProgressListener(this)).start();
    }

    /**
     * Called on the UI thread once soundFile and playbackClip are ready.
     */
    void finishLoad() {
        // The selection starts as the whole sound: a 12,340 ms sound gives start 0 and end 12340.
        minPosition = 0;
        maxPosition = soundFile.getDurationMs();
        startPosition = minPosition;
        endPosition = maxPosition;
        waveformView.setSoundFile(soundFile);
        playbackClip.setClipListener(new ClipEndListener(this));
        // Set after the waveform gets its sound file, because updateDisplay draws from the
        // waveform as soon as this is true.
        clipReady = true;
        handler.post(new RingdroidEditInitRunnable(this, 0));
        handler.post(positionUpdater);
    }

    private void saveClip() {
        if (!clipReady) {
            return;
        }
        // Playback is paused so the clip doesn't keep running under the save dialog.
        if (playbackClip.isPlaying()) {
            playbackClip.pause();
            updateDisplay();
        }
        // The default name drops the extension: song.mp3 gives song, and a.b.c gives a.b. .hidden
        // stays whole because its only dot is at index 0. A recording has no inputFile, so it
        // keeps the edit_recording string.
        String baseName = getString(R.string.edit_recording);
        if (inputFile != null) {
            baseName = inputFile.getName();
            if (baseName.lastIndexOf('.') > 0) {
                baseName = baseName.substring(0, baseName.lastIndexOf('.'));
            }
        }
        // FileSaveDialog is given a Message whose target is a StatusHandler for this activity.
        Message message = Message.obtain(new StatusHandler(this));
        new FileSaveDialog(this, getResources(), baseName, message).show();
    }

    /**
     * Saves the selection as a WAV file named title in the edit folder. fileKind holds the type
     * picked in the save dialog.
     */
    static void saveSelection(RingdroidEditActivity activity, CharSequence title) {
        File folder = new File(AppPreferences.getInstance().getEditPath());
        folder.mkdirs();
        // A title of song gives song.wav inside the edit folder.
        String path = new File(folder, title + ".wav").getAbsolutePath();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setTitle(R.string.edit_saving);
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        // Start and end are passed as values, so moving the markers during the save doesn't change
        // the range written.
        new SaveThread(activity, path, activity.startPosition, activity.endPosition).start();
    }

    /**
     * Shows an error. Before a sound is ready the error ends the editor; a failed save leaves the
     * sound open for another try.
     */
    static void showError(RingdroidEditActivity activity, Exception e, CharSequence message) {
        if (e != null) {
            Log.e(TAG, message.toString(), e);
        }
        // The error is logged even when the activity is finishing; only the dialog is skipped.
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.edit_error_title)
                .setMessage(message);
        // With setCancelable(false), back can't dismiss the dialog, so OK is the only way out, and
        // it finishes the activity.
        if (activity.clipReady) {
            builder.setPositiveButton(R.string.edit_ok, null);
        } else {
            builder.setPositiveButton(R.string.edit_ok, new FinishOnClickListener(activity)).setCancelable(false);
        }
        builder.show();
    }

    void playFrom(int position) {
        if (!clipReady) {
            return;
        }
        // Works as a toggle: while the clip plays, position is ignored and the clip pauses.
        if (playbackClip.isPlaying()) {
            playbackClip.pause();
        } else {
            playbackClip.seekTo(position);
            playbackClip.start();
        }
        updateDisplay();
    }

    /** Keeps the selection inside the sound, its end not before its start, and redraws. */
    void updatePositions() {
        // Start is clamped first so end can be clamped against it. With a range of 0 to 10000,
        // start -200 and end 12000 become 0 and 10000, and start 8000 with end 5000 makes end
        // 8000.
        startPosition = Math.min(Math.max(startPosition, minPosition), maxPosition);
        endPosition = Math.min(Math.max(endPosition, startPosition), maxPosition);
        updateDisplay();
    }

    void markerFocus(MarkerView marker) {
        focusedMarker = marker;
    }

    /**
     * Scrolls the wave to keep the focused marker (or, while playing, the playback point) in view,
     * moves the markers and hides those outside it. While playing it runs again every 50 ms.
     */
    void updateDisplay() {
        if (!clipReady) {
            return;
        }
        boolean playing = playbackClip.isPlaying();
        // When nothing plays this is -1, which is passed to setParameters as the playback point.
        int playback = playing ? playbackClip.getPosition() : -1;
        int width = waveformView.getWidth();
        int followed = waveformView.millisToPixels(playing ? playback
                : focusedMarker == endMarker ? endPosition : startPosition);
        // Scrolls only when the followed point leaves the visible span, then centres it. With
        // width 1000, offset 0 and the point at 2500 px, offset becomes 2000. With offset 2000 and
        // the point at 300 px, the result of -200 is held at 0.
        if (followed < offset || followed > offset + width) {
            offset = Math.max(followed - width / 2, 0);
        }
        waveformView.setParameters(startPosition, endPosition, offset, playback);

        int startX = waveformView.millisToPixels(startPosition) - offset;
        // Subtracting half the marker's width centres the marker on its position.
        startMarker.setTranslationX(startX - startMarker.getWidth() / 2f);
        if (startX < 0 || startX > width) {
            startVisible = false;
            startMarker.setAlpha(0f);
        } else if (!startVisible) {
            handler.post(new ShowStartRunnable(this));
        }
        int endX = waveformView.millisToPixels(endPosition) - offset;
        endMarker.setTranslationX(endX - endMarker.getWidth() / 2f);
        if (endX < 0 || endX > width) {
            endVisible = false;
            endMarker.setAlpha(0f);
        } else if (!endVisible) {
            handler.post(new ShowEndRunnable(this));
        }

        playButton.setText(playing ? R.string.edit_pause : R.string.edit_play);
        // Any pending run is removed first, so at most one stays queued however often
        // updateDisplay is called.
        handler.removeCallbacks(displayUpdater);
        if (playing) {
            handler.postDelayed(displayUpdater, 50);
        }
    }

    void showKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Seconds with two decimals, as the start and end fields take them. */
    String formatTime(int position) {
        // Integer arithmetic on the milliseconds: 65432 gives 65, and 432 / 10 = 43, so the result
        // is 65.43. The third decimal is dropped, not rounded.
        return String.format(Locale.US, "%d.%02d", position / 1000, position % 1000 / 10);
    }

    long currentTime() {
        // Milliseconds from System.nanoTime, which measures intervals, not clock time.
        return System.nanoTime() / 1000000;
    }
}
