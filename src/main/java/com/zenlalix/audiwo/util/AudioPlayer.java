/*
 * Singleton around one MediaPlayer that plays a single file. setSource stores the file and creates
 * the player on first use, load resets the player and prepares it asynchronously, and onPrepared
 * starts playback from the beginning. After release, setSource must be called again before load,
 * because load uses the player field.
 */
package com.zenlalix.audiwo.util;

import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    private static AudioPlayer instance;

    private File file;
    private MediaPlayer player;


    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void setSource(File file) {
        this.file = file;
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnErrorListener(this);
            player.setOnCompletionListener(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // reset, not release: the singleton keeps this player, so the next load must find it usable.
        mp.reset();
        // Returning false makes MediaPlayer go on to call onCompletion, which does nothing here.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.seekTo(0);
        mp.start();
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public void load() {
        try {
            // Reset comes first so that a player that is playing or in an error state can accept a
            // new data source. If setDataSource throws IOException, the error is swallowed and
            // nothing plays.
            player.reset();
            player.setDataSource(file.getAbsolutePath());
            player.prepareAsync();
        } catch (IOException e) {
        }
    }

    public void stop() {
        try {
            if (player != null) {
                // stop throws IllegalStateException in some states, such as idle right after a
                // reset, and the catch ignores it.
                player.stop();
            }
        } catch (Exception e) {
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
