/*
 * Loads sounds into memory as 16-bit PCM, records them from the microphone, and writes any slice
 * back out as a WAV file. load picks a reader by file extension: WAV is parsed here chunk by
 * chunk, the listed compressed formats go through MediaExtractor and MediaCodec, and anything else
 * gives null. Every path ends in the package-private constructor, which keeps the sample array as
 * given. Frame count and duration follow from that array's length, the channel count and the rate.
 */
package com.zenlalix.audiwo.sound.file;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A sound held in memory as interleaved 16-bit PCM samples.
 */
public class SoundFile {

    /** Extensions handed to the platform's decoder; "wav" is read here. */
    private static final List<String> DECODED = Arrays.asList("mp3", "m4a", "aac", "3gp", "3gpp", "amr", "ogg");
    /**
     * The recording rate in Hz; it is also used as a byte count for the recorder buffer and to
     * turn sample counts into seconds.
     */
    private static final int RECORD_RATE = 44100;

    private final int sampleRate;
    private final int channels;
    private final short[] samples;

    SoundFile(int sampleRate, int channels, short[] samples) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.samples = samples;
    }

    /**
     * Returns null when the extension is not one this class takes; throws when the file cannot be
     * read. A listener returning false ends the load early with what was read so far.
     */
    public static SoundFile load(String path, ProgressListener listener) throws IOException {
        String name = new File(path).getName().toLowerCase(Locale.US);
        // Only the text after the last dot counts, lowercased, so "Song.MP3" gives "mp3"; a name
        // with no dot matches no extension and returns null.
        String extension = name.indexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1);
        if ("wav".equals(extension)) {
            return readWav(new File(path), listener);
        }
        return DECODED.contains(extension) ? decode(path, listener) : null;
    }

    /**
     * Records mono from the microphone until the listener, told the seconds recorded so far,
     * returns false. Returns null when nothing was recorded.
     */
    public static SoundFile record(ProgressListener listener) throws IOException {
        int minSize = AudioRecord.getMinBufferSize(RECORD_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RECORD_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, RECORD_RATE));
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder.release();
            throw new IOException("The microphone could not be opened");
        }
        // Each read takes 2205 samples, 50 ms. The store starts at ten seconds and doubles when a
        // read would overflow it; one doubling always suffices, because a single read is far
        // smaller than the store.
        short[] buffer = new short[RECORD_RATE / 20];
        short[] recorded = new short[RECORD_RATE * 10];
        int count = 0;
        recorder.startRecording();
        try {
            // Told the seconds recorded so far before each read, such as 1.5 after 66150 samples.
            while (listener.onProgress((double) count / RECORD_RATE)) {
                int read = recorder.read(buffer, 0, buffer.length);
                if (read < 0) {
                    throw new IOException("Recording failed with code " + read);
                }
                if (count + read > recorded.length) {
                    recorded = Arrays.copyOf(recorded, recorded.length * 2);
                }
                System.arraycopy(buffer, 0, recorded, count, read);
                count += read;
            }
        } finally {
            // Runs both on a normal end and on a read failure, so the microphone is always stopped
            // and released.
            recorder.stop();
            recorder.release();
        }
        // Trims the store down to the samples actually read.
        return count == 0 ? null : new SoundFile(RECORD_RATE, 1, Arrays.copyOf(recorded, count));
    }

    private static SoundFile readWav(File file, ProgressListener listener) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            byte[] id = new byte[4];
            in.readFully(id);
            // Skips the RIFF size; the chunk sizes below decide how much is read.
            in.readInt();
            byte[] wave = new byte[4];
            in.readFully(wave);
            if (!"RIFF".equals(new String(id, "US-ASCII")) || !"WAVE".equals(new String(wave, "US-ASCII"))) {
                throw new IOException("Not a WAV file: " + file.getName());
            }
            int channels = 0;
            int rate = 0;
            while (true) {
                // An EOFException here means the file has no data chunk.
                in.readFully(id);
                // Chunk sizes are little-endian unsigned 32-bit values while DataInputStream reads
                // big-endian, so the bytes are reversed and masked into a long.
                long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                String chunk = new String(id, "US-ASCII");
                // A data chunk counts only after a fmt chunk has set a rate; before that it is
                // skipped like any other chunk. Its size is capped at the file length.
                if ("data".equals(chunk) && rate > 0) {
                    return readPcm(in, (int) Math.min(size, file.length()), rate, channels, listener);
                }
                // An odd-sized chunk is followed by one pad byte, read along with the body; the
                // cap at the file length limits the allocation.
                byte[] body = new byte[(int) Math.min(size + (size & 1), file.length())];
                in.readFully(body);
                if ("fmt ".equals(chunk)) {
                    ByteBuffer format = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
                    // Offsets in the fmt body are 0 for the format tag, 2 for channels, 4 for the
                    // sample rate and 14 for bits per sample; only tag 1 with 16 bits passes.
                    channels = format.getShort(2);
                    rate = format.getInt(4);
                    if (format.getShort(0) != 1 || format.getShort(14) != 16 || channels < 1) {
                        throw new IOException("Only 16-bit PCM WAV files can be read");
                    }
                }
            }
        } finally {
            in.close();
        }
    }

    private static SoundFile readPcm(DataInputStream in, int size, int rate, int channels, ProgressListener listener)
            throws IOException {
        byte[] data = new byte[size];
        int done = 0;
        while (done < size) {
            // Reads at most 64 KiB per call and stops early at end of stream, or when the listener
            // returns false, keeping the bytes read so far.
            int read = in.read(data, done, Math.min(65536, size - done));
            if (read < 0) {
                break;
            }
            done += read;
            if (!listener.onProgress((double) done / size)) {
                break;
            }
        }
        // Drops any partial frame: 10 bytes of stereo give 10 / 2 / 2 * 2 = 4 samples, and only
        // those are taken from data.
        short[] samples = new short[done / 2 / channels * channels];
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        return new SoundFile(rate, channels, samples);
    }

    @SuppressWarnings("deprecation")
    private static SoundFile decode(String path, ProgressListener listener) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        MediaFormat format = null;
        // Takes the first track whose MIME type starts with audio/ and selects it for reading.
        for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
            if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
            }
        }
        if (format == null) {
            extractor.release();
            throw new IOException("No audio track in " + path);
        }
        int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // The duration is in microseconds and is 0 when absent; in that case no progress is
        // reported and the listener cannot stop the decode.
        long duration = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        try {
            codec.configure(format, null, null, 0);
            codec.start();
            while (true) {
                // Each pass of the loop feeds at most one input buffer and drains at most one
                // output buffer, waiting up to 10 ms for each.
                int inIndex = inputDone ? -1 : codec.dequeueInputBuffer(10000);
                if (inIndex >= 0) {
                    int size = extractor.readSampleData(codec.getInputBuffers()[inIndex], 0);
                    // Input ends at end of stream or when the listener, told sample time over
                    // duration, returns false; the buffer queued then carries the end-of-stream
                    // flag so that the codec flushes its output.
                    inputDone = size < 0
                            || (duration > 0 && !listener.onProgress((double) extractor.getSampleTime() / duration));
                    // An empty read queues 0 bytes, and a negative sample time is queued as 0.
                    codec.queueInputBuffer(inIndex, 0, Math.max(size, 0), Math.max(extractor.getSampleTime(), 0),
                            inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    extractor.advance();
                }
                int outIndex = codec.dequeueOutputBuffer(info, 10000);
                if (outIndex >= 0) {
                    ByteBuffer out = codec.getOutputBuffers()[outIndex];
                    byte[] chunk = new byte[info.size];
                    out.position(info.offset);
                    out.get(chunk);
                    pcm.write(chunk);
                    codec.releaseOutputBuffer(outIndex, false);
                    // The loop ends only when the codec hands back the buffer flagged as end of
                    // stream.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The decoder may report a different rate or channel count than the container
                    // did; its values are the ones used.
                    channels = codec.getOutputFormat().getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    rate = codec.getOutputFormat().getInteger(MediaFormat.KEY_SAMPLE_RATE);
                }
            }
        } catch (IllegalStateException e) {
            // Codec state errors are raised as IOException, so callers handle a single exception
            // type.
            throw new IOException("The file could not be decoded: " + path, e);
        } finally {
            codec.release();
            extractor.release();
        }
        short[] samples = new short[pcm.size() / 2 / channels * channels];
        // The codec writes its output in the device's byte order, unlike the WAV paths, which read
        // little-endian.
        ByteBuffer.wrap(pcm.toByteArray()).order(ByteOrder.nativeOrder()).asShortBuffer().get(samples);
        return new SoundFile(rate, channels, samples);
    }

    /**
     * Writes the frames from startMs to startMs + lengthMs (cut at the end of the sound) as a
     * 16-bit PCM WAV file.
     */
    public void writeSegment(File file, int startMs, int lengthMs) throws IOException {
        // Both ends are clamped to the sound's length; a start past the end gives an empty data
        // chunk.
        int first = Math.min(frameAt(startMs), getFrameCount());
        int last = Math.min(frameAt((long) startMs + lengthMs), getFrameCount());
        int bytes = Math.max(last - first, 0) * channels * 2;
        // The header is 44 bytes. Start 1000 ms and length 500 ms of 44100 Hz mono give frames
        // 44100 to 66150, 44100 data bytes and a 44144-byte file.
        ByteBuffer out = ByteBuffer.allocate(44 + bytes).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file size minus 8, that is 36 header bytes plus the data; byte rate
        // and block align follow from the rate and the channel count.
        out.put("RIFF".getBytes("US-ASCII")).putInt(36 + bytes).put("WAVEfmt ".getBytes("US-ASCII"))
                .putInt(16).putShort((short) 1).putShort((short) channels).putInt(sampleRate)
                .putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16)
                .put("data".getBytes("US-ASCII")).putInt(bytes);
        // The short view starts at the buffer's current position, byte 44, and takes its
        // little-endian order, so the samples land right after the header.
        out.asShortBuffer().put(samples, first * channels, bytes / 2);
        FileOutputStream stream = new FileOutputStream(file);
        try {
            stream.write(out.array());
        } finally {
            stream.close();
        }
    }

    private int frameAt(long ms) {
        // Negative times are clamped to 0, and long arithmetic avoids overflow; 250 ms at 8000 Hz
        // is frame 2000.
        return (int) (Math.max(ms, 0) * sampleRate / 1000);
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    /** Interleaved samples, channels values per frame. */
    public short[] getSamples() {
        return samples;
    }

    public int getFrameCount() {
        // One frame holds one sample per channel, so 88200 stereo samples make 44100 frames.
        return samples.length / channels;
    }

    public int getDurationMs() {
        // 44100 frames at 44100 Hz give 1000 ms; long arithmetic keeps the multiplication from
        // overflowing.
        return (int) ((long) getFrameCount() * 1000 / sampleRate);
    }
}
