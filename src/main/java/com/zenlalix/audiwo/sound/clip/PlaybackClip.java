/*
 * Streams a SoundFile through an AudioTrack. start launches a feeder thread that writes samples
 * from startFrame onward, waits until the written frames have been heard, then stops itself and
 * posts onClipEnd to the main thread. pause and seekTo store the current frame in startFrame so
 * that the next start resumes there. start, pause and seekTo are synchronized, and the fields the
 * feeder shares with them are volatile.
 */
package com.zenlalix.audiwo.sound.clip;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import com.zenlalix.audiwo.sound.file.SoundFile;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Plays a SoundFile's samples through an AudioTrack, fed from a thread of its own. Positions are
 * milliseconds from the start of the sound.
 */
public class PlaybackClip {

    private final SoundFile soundFile;
    private final AudioTrack track;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ClipListener listener;
    private Thread feeder;
    private volatile boolean playing;
    /** The frame playback starts from; while playing, the frame it started from. */
    private volatile int startFrame;
    /**
     * The head reading taken at start; subtracting it counts only the frames played since that
     * start.
     */
    private int headAtStart;

    public PlaybackClip(SoundFile soundFile) {
        this.soundFile = soundFile;
        int config = soundFile.getChannels() == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        // At least a quarter second: at 44100 Hz stereo that is 11025 frames of 4 bytes, 44100
        // bytes, unless the platform minimum is larger.
        int size = Math.max(AudioTrack.getMinBufferSize(soundFile.getSampleRate(), config, AudioFormat.ENCODING_PCM_16BIT),
                soundFile.getSampleRate() / 4 * soundFile.getChannels() * 2);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, soundFile.getSampleRate(), config,
                AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
    }

    public void setClipListener(ClipListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getPosition() {
        // Long arithmetic keeps large frame numbers from overflowing: frame 66150 at 44100 Hz
        // gives 1500 ms.
        return (int) ((long) currentFrame() * 1000 / soundFile.getSampleRate());
    }

    private int currentFrame() {
        if (!playing) {
            return startFrame;
        }
        // Capped at the frame count, so the position never runs past the end.
        return Math.min(startFrame + track.getPlaybackHeadPosition() - headAtStart, soundFile.getFrameCount());
    }

    public synchronized void seekTo(int ms) {
        boolean wasPlaying = playing;
        pause();
        // Clamped to the range 0 to the frame count; 1500 ms at 44100 Hz is frame 66150.
        startFrame = (int) Math.min(Math.max(ms, 0) * (long) soundFile.getSampleRate() / 1000, soundFile.getFrameCount());
        if (wasPlaying) {
            start();
        }
    }

    public synchronized void start() {
        if (playing) {
            return;
        }
        // Drops data left over from an earlier run before the new writes begin.
        track.flush();
        headAtStart = track.getPlaybackHeadPosition();
        track.play();
        playing = true;
        feeder = new Thread(new Runnable() {
            public void run() {
                feed(startFrame);
            }
        });
        feeder.start();
    }

    public synchronized void pause() {
        if (!playing) {
            return;
        }
        startFrame = currentFrame();
        playing = false;
        track.pause();
        // Flushing frees a write blocked on a full buffer, so the feeder sees it must stop.
        track.flush();
        try {
            // Waits at most one second for the feeder to exit.
            feeder.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void release() {
        // Stops the feeder first so that it writes nothing to the released track.
        pause();
        track.release();
    }

    private void feed(int first) {
        short[] samples = soundFile.getSamples();
        int channels = soundFile.getChannels();
        int end = soundFile.getFrameCount();
        byte[] bytes = new byte[8192];
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        int frame = first;
        while (playing && frame < end) {
            // 8192 bytes hold 4096 mono or 2048 stereo frames; the last piece takes only the
            // frames that are left.
            int frames = Math.min(bytes.length / 2 / channels, end - frame);
            buffer.clear();
            // The short view takes its little-endian order from buffer, so each sample goes into
            // bytes low byte first.
            buffer.asShortBuffer().put(samples, frame * channels, frames * channels);
            track.write(bytes, 0, frames * channels * 2);
            frame += frames;
        }
        // Waits for the written frames to be heard before telling the listener.
        while (playing && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING
                && track.getPlaybackHeadPosition() - headAtStart < frame - first) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        // If the run was paused meanwhile, startFrame is left as pause set it and no end is
        // reported.
        if (playing) {
            // From here getPosition reports the full duration until the next seek.
            startFrame = end;
            playing = false;
            track.pause();
            mainHandler.post(new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.onClipEnd();
                    }
                }
            });
        }
    }
}
