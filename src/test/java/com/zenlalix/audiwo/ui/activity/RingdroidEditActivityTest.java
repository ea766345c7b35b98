/*
 * Exercises the sound editor under Robolectric with generated WAV files in which sample i holds
 * the value i, so any sample that is played or saved reveals where it came from in the source. The
 * helpers write a file into the cache dir, open the editor with an ACTION_EDIT intent whose data
 * is the bare path (or no data, which records), and wait until the clip and both markers are
 * ready. The tests cover typed cut bounds and marker placement, playback from the start mark,
 * saving through FileSaveDialog with a FileSavedEvent, naming on a change of type, five-second
 * steps, odd rates and names with '#', load errors, and recording started from the main menu.
 */
package com.zenlalix.audiwo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import com.zenlalix.audiwo.MainActivity_;
import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.app.AppPreferences;
import com.zenlalix.audiwo.event.FileSavedEvent;
import com.zenlalix.audiwo.testing.Host;
import com.zenlalix.audiwo.ui.dialog.FileSaveDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RingdroidEditActivityTest {

    /** Mono, 8000 Hz: sample i holds i, so a sample tells its own place. */
    private static File wav(String name, int seconds) throws Exception {
        return wav(name, seconds, 8000, 1);
    }

    private static File wav(String name, int seconds, int rate, int channels) throws Exception {
        // Counts every channel's value, so for example 1 s of stereo at 22050 Hz is 44100 shorts,
        // or 88200 data bytes.
        int samples = rate * seconds * channels;
        // 44 bytes is the size of the canonical PCM WAVE header written next; WAV fields and
        // samples are little-endian.
        ByteBuffer out = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8, so 36 + data bytes. The fmt chunk is 16 bytes
        // with format 1 (PCM), byte rate rate × channels × 2, block align channels × 2 and 16 bits
        // per sample.
        out.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(rate).putInt(rate * channels * 2)
                .putShort((short) (channels * 2)).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // The cast wraps past 32767, so a value names its position uniquely only among the
            // first 32768 samples; the assertions here read well below that.
            out.putShort((short) i);
        }
        return write(name, out.array());
    }

    private static File write(String name, byte[] bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream stream = new FileOutputStream(file);
        stream.write(bytes);
        stream.close();
        return file;
    }

    /** Starts the editor as the My clips tab does; a null file records. */
    private static RingdroidEditActivity open(File file) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The bare path goes through Uri.parse, which treats everything after a '#' as a fragment,
        // so names such as "take #2.wav" reach the editor split unless it rebuilds the path.
        Intent intent = new Intent(Intent.ACTION_EDIT, file == null ? null : Uri.parse(file.getAbsolutePath()));
        intent.setClassName(app.getPackageName(), RingdroidEditActivity.class.getName());
        return Robolectric.buildActivity(RingdroidEditActivity.class, intent).setup().get();
    }

    private static RingdroidEditActivity ready(File file) throws Exception {
        final RingdroidEditActivity activity = open(file);
        // A clip counts as ready only when loading has finished and both markers are visible;
        // assertions on positions before that would race the loader.
        Host.idleUntil(() -> activity.clipReady && activity.startVisible && activity.endVisible);
        return activity;
    }

    public static class SavedSubscriber {
        /**
         * Volatile because the event may be posted from a thread other than the test's, and the
         * flag is read afterwards on the test thread.
         */
        volatile boolean saved;

        @Subscribe
        public void onSaved(FileSavedEvent event) {
            saved = true;
        }
    }

    @Test
    public void cutsTheTypedSelectionIntoTheEditFolder() throws Exception {
        RingdroidEditActivity activity = ready(wav("song.wav", 3));
        // A 3 s file makes the end field read "3.00".
        assertEquals("3.00", activity.endEdit.getText().toString());
        assertEquals(1f, activity.startMarker.getAlpha(), 0f);

        // Each field gets focus before its text changes, as typing would give it, and the
        // positions are then read in milliseconds: "1" gives 1000 and "2.5" gives 2500.
        activity.startEdit.requestFocus();
        activity.startEdit.setText("1");
        activity.endEdit.requestFocus();
        activity.endEdit.setText("2.5");
        assertEquals(1000, activity.startPosition);
        assertEquals(2500, activity.endPosition);
        float width = activity.waveformView.getWidth();
        assertTrue(width > 0);
        // A marker's centre sits at its time's share of the waveform width, for example 1 s of 3 s
        // gives width / 3, checked to within 1 pixel.
        assertEquals(width / 3, activity.startMarker.getTranslationX() + activity.startMarker.getWidth() / 2f, 1f);
        assertEquals(width * 2.5f / 3, activity.endMarker.getTranslationX() + activity.endMarker.getWidth() / 2f, 1f);

        final ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> played.write(bytes, 0, bytes.length));
        activity.findViewById(R.id.play).performClick();
        // Two bytes are one 16-bit sample. Playback starts at 1 s, which at 8000 Hz is sample
        // 8000, so the first value played must be 8000.
        Host.idleUntil(() -> played.size() >= 2);
        assertEquals(8000, ByteBuffer.wrap(played.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).getShort(0));

        SavedSubscriber subscriber = new SavedSubscriber();
        // The subscriber is registered before the save click so that the event cannot be posted
        // before anyone listens.
        EventBus.getDefault().register(subscriber);
        activity.findViewById(R.id.save).performClick();
        FileSaveDialog dialog = (FileSaveDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.filename)).setText("cut");
        dialog.findViewById(R.id.save).performClick();
        Host.idleUntil(activity::isFinishing);
        EventBus.getDefault().unregister(subscriber);
        assertTrue(subscriber.saved);

        byte[] saved = Files.readAllBytes(new File(AppPreferences.getInstance().getEditPath(), "cut.wav").toPath());
        ShortBuffer samples = ByteBuffer.wrap(saved, 44, saved.length - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        // From 1.0 s to 2.5 s is 1.5 s × 8000 = 12000 samples. Each saved sample must equal 8000 +
        // its index, so the cut takes exactly that range of the source, unshifted.
        assertEquals(12000, samples.remaining());
        for (int i = 0; i < 12000; i++) {
            assertEquals(8000 + i, samples.get(i));
        }
    }

    @Test
    public void typedNameSurvivesAChangeOfType() throws Exception {
        RingdroidEditActivity activity = ready(wav("tone.wav", 1));
        activity.findViewById(R.id.save).performClick();
        FileSaveDialog dialog = (FileSaveDialog) ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.filename);
        Spinner type = (Spinner) dialog.findViewById(R.id.ringtone_type);
        // The suggested name is the file's base name plus the default type, here "tone Ringtone".
        assertEquals("tone Ringtone", name.getText().toString());
        type.setSelection(1);
        // While the name is still the suggested one, choosing the type at position 1 replaces it
        // with "tone Alarm".
        Host.idleUntil(() -> name.getText().toString().equals("tone Alarm"));
        name.setText("My tone");
        type.setSelection(2);
        // Running the main looper lets any pending rename happen before the check, so the typed
        // "My tone" must have survived the second change of type.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("My tone", name.getText().toString());
    }

    @Test
    public void stepsOfFiveSecondsSetTheEdgesWithinTheSound() throws Exception {
        RingdroidEditActivity activity = ready(wav("long.wav", 12));
        // Two steps of 5 s reach 10000 ms, which becomes the end; a third step would reach 15000
        // but stops at the 12000 ms end of the sound.
        activity.forwardButton.performClick();
        activity.forwardButton.performClick();
        activity.findViewById(R.id.mark_end).performClick();
        activity.forwardButton.performClick();
        assertEquals(12000, activity.playbackClip.getPosition());
        // One step back from 12000 gives 7000, which becomes the start.
        activity.rewindButton.performClick();
        activity.findViewById(R.id.mark_start).performClick();
        assertEquals(7000, activity.startPosition);
        assertEquals(10000, activity.endPosition);
        // 7000 → 2000 → 0: the second step back stops at the beginning instead of going to -3000.
        activity.rewindButton.performClick();
        activity.rewindButton.performClick();
        assertEquals(0, activity.playbackClip.getPosition());
    }

    /** At 22050 Hz a quarter second is no whole number of frames; My clips sends names with '#' as they are. */
    @Test
    public void opensOddRatesAndNamesHoldingHash() throws Exception {
        // 2 s of mono at 22050 Hz must read "2.00", despite the name holding '#'.
        assertEquals("2.00", ready(wav("take #2.wav", 2, 22050, 1)).endEdit.getText().toString());
        // 1 s of stereo is 44100 shorts; it must read "1.00", so channels are not counted as extra
        // time.
        assertEquals("1.00", ready(wav("stereo.wav", 1, 22050, 2)).endEdit.getText().toString());
    }

    @Test
    public void loadErrorsAreShownAndEndTheEditor() throws Exception {
        // Sixteen zero bytes under an unsupported extension; the alert must name the extension
        // after the bad_extension_error text.
        RingdroidEditActivity activity = open(write("clip.xyz", new byte[16]));
        Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.bad_extension_error) + " xyz", shadowOf(alert).getMessage().toString());
        // Confirming the error alert is what ends the editor.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(activity::isFinishing);

        // Without the reset, getLatestAlertDialog would still return the first alert and the wait
        // below would pass at once.
        ShadowAlertDialog.reset();
        // A .wav name over text bytes passes the extension check but fails to read; errorView must
        // show a java.io exception.
        final RingdroidEditActivity broken = open(write("broken.wav", "not a sound".getBytes()));
        Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(broken.getString(R.string.read_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(broken.errorView.getText().toString().startsWith("java.io."));
    }

    @Test
    public void stoppingARecordingOpensItForEditing() throws Exception {
        // Every read fills the buffer with 1234 and sleeps 5 ms, so recording time grows steadily
        // and the first sample of the recording is known.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                Arrays.fill(buffer, offset, offset + size, (short) 1234);
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // The main menu's Record item asks for the microphone first, then opens the editor with no data.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Without the permission, the first Record click only requests RECORD_AUDIO.
        shadowOf(main).clickMenuItem(R.id.action_record);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Clearing the queue makes sure the intent taken below comes from the click made after the
        // grant.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(main).clickMenuItem(R.id.action_record);
        Intent record = shadowOf(main).getNextStartedActivity();
        // An intent with no data makes the editor record instead of load.
        assertNull(record.getData());
        final RingdroidEditActivity activity = Robolectric.buildActivity(RingdroidEditActivity.class, record).setup().get();
        // Labels of the same "m:ss.cc" form compare correctly as strings, so this waits until more
        // than 0.20 s has been recorded.
        Host.idleUntil(() -> activity.timeLabel.getText().toString().compareTo("0:00.20") > 0);
        // The progress dialog's positive button stops the recording; loading must then finish with
        // the end field showing maxPosition.
        activity.progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> activity.clipReady);
        Host.idleUntil(() -> activity.formatTime(activity.maxPosition).equals(activity.endEdit.getText().toString()));
        assertTrue(activity.maxPosition >= 200);
        assertEquals(1234, activity.soundFile.getSamples()[0]);
        assertTrue(!activity.isFinishing());
    }
}
