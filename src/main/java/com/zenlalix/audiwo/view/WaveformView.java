/*
 * Reduces a SoundFile once to a table of absolute peaks, then redraws from that table. Each setter
 * only stores its values and invalidates. onDraw maps every screen column back to a time, reads
 * the peak for that time's slot, and colours it by whether the time is inside the selection. With
 * durationMs 0 nothing is drawn.
 */
package com.zenlalix.audiwo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenlalix.audiwo.sound.file.SoundFile;

/**
 * Draws a sound's loudness, one peak per 10 ms, with the selection and the playback point. At
 * zoom level 0 the whole sound fits the width; each level doubles it, and offset picks the part
 * shown. Positions are milliseconds.
 */
public class WaveformView extends View {

    private final Paint wavePaint = new Paint();
    private final Paint selectedPaint = new Paint();
    private final Paint playbackPaint = new Paint();
    private short[] peaks = new short[0];
    private int durationMs;
    private int zoomLevel;
    private int margin;
    private int offset;
    private int selectionStart;
    private int selectionEnd;
    private int playback = -1;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.GRAY);
        selectedPaint.setColor(Color.rgb(63, 81, 181));
        playbackPaint.setColor(Color.rgb(255, 64, 129));
    }

    public void setSoundFile(SoundFile soundFile) {
        short[] samples = soundFile.getSamples();
        // Samples are interleaved, so one 10 ms bucket is rate/100 frames times the channel count:
        // 44100 Hz stereo gives 441 × 2 = 882 samples. The max keeps the bucket at 1 or more, so a
        // rate below 100 cannot lead to a division by zero.
        int bucket = Math.max(soundFile.getSampleRate() / 100 * soundFile.getChannels(), 1);
        // Ceiling division gives a partial last bucket its own slot: 1000 samples at 882 per
        // bucket make 2 peaks.
        peaks = new short[(samples.length + bucket - 1) / bucket];
        for (int i = 0; i < samples.length; i++) {
            // Math.abs of -32768 is 32768 as an int, one past the short range; the clamp stops the
            // cast below from wrapping it to a negative peak.
            int value = Math.min(Math.abs(samples[i]), Short.MAX_VALUE);
            if (value > peaks[i / bucket]) {
                peaks[i / bucket] = (short) value;
            }
        }
        durationMs = soundFile.getDurationMs();
        invalidate();
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
        invalidate();
    }

    /** Sets the blank space above and below the wave for the screen's density. */
    public void recomputeHeights(float density) {
        margin = (int) (12 * density);
        invalidate();
    }

    /** The x of a position on the whole (zoomed) wave, before the offset is taken off. */
    public int millisToPixels(int ms) {
        // Scales ms over the zoomed width, which is the width doubled zoomLevel times; the long
        // cast keeps ms times width inside range.
        return durationMs == 0 ? 0 : (int) ((long) ms * (getWidth() << zoomLevel) / durationMs);
    }

    /** playback is -1 when nothing plays. */
    public void setParameters(int selectionStart, int selectionEnd, int offset, int playback) {
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
        this.offset = offset;
        this.playback = playback;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        if (durationMs == 0 || width == 0) {
            return;
        }
        float middle = getHeight() / 2f;
        // The loudest possible peak reaches exactly margin pixels from the top and bottom; a view
        // shorter than twice the margin gets scale 0.
        float scale = Math.max(middle - margin, 0) / Short.MAX_VALUE;
        long wholeWidth = (long) width << zoomLevel;
        for (int x = 0; x < width; x++) {
            // Maps a pixel column back to a time. Width 360 at zoom 1 gives a whole wave of 720
            // px, so with duration 10000 and offset 360, column 0 maps to 5000 ms. Columns past
            // the end of the sound stop the loop.
            int ms = (int) ((x + offset) * (long) durationMs / wholeWidth);
            if (ms >= durationMs) {
                break;
            }
            // The clamp keeps ms/10 inside the table when the duration runs past the last peak
            // slot.
            float half = peaks[Math.min(ms / 10, peaks.length - 1)] * scale;
            Paint paint = ms >= selectionStart && ms < selectionEnd ? selectedPaint : wavePaint;
            // The extra pixel each way leaves a 2 px line even for silence. The selection is
            // half-open: start is included, end is excluded.
            canvas.drawLine(x, middle - half - 1, x, middle + half + 1, paint);
        }
        if (playback >= 0) {
            int x = millisToPixels(playback) - offset;
            canvas.drawLine(x, 0, x, getHeight(), playbackPaint);
        }
    }
}
