/*
 * Shows the options for one sound file and sends every button click to AudioOptionsClickListener.
 * When the file exists it prepares the shared AudioPlayer with it, and it may show an interstitial
 * ad. setDetail must be called before the dialog is first shown, because onCreate reads the path.
 * The play icon changes in togglePlay and resets on completion, and onStop releases the player.
 */
package com.zenlalix.audiwo.ui.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.ImageButton;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.app.AudiwoApp;
import com.zenlalix.audiwo.util.AdMobManager;
import com.zenlalix.audiwo.util.AudioPlayer;
import com.zenlalix.audiwo.util.FacebookAdManager;
import com.zenlalix.audiwo.model.SysDetail;

import java.io.File;

public class AudioOptionsDialog extends AppCompatDialog implements MediaPlayer.OnCompletionListener {

    /**
     * Created during field initialisation, so the listener holds this dialog before the
     * constructor body runs. It reads the dialog's fields only when a click arrives.
     */
    private View.OnClickListener clickListener = new AudioOptionsClickListener(this);

    ImageButton playButton;

    /**
     * Kept apart from getContext() and handed to EditTextDialog, which casts it to an Activity, so
     * callers need to pass an Activity.
     */
    Context context;
    SysDetail detail;

    public AudioOptionsDialog(Context context) {
        super(context);

        this.context = context;
    }

    public void setDetail(SysDetail detail) {
        this.detail = detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_audio);

        playButton = (ImageButton) findViewById(R.id.imgPlay);
        playButton.setOnClickListener(clickListener);
        findViewById(R.id.btnCancel).setOnClickListener(clickListener);
        findViewById(R.id.btnR).setOnClickListener(clickListener);
        findViewById(R.id.btnN).setOnClickListener(clickListener);
        findViewById(R.id.btnA).setOnClickListener(clickListener);
        findViewById(R.id.btnC).setOnClickListener(clickListener);
        findViewById(R.id.btnD).setOnClickListener(clickListener);
        findViewById(R.id.btnE).setOnClickListener(clickListener);

        // A null detail throws here, which is why setDetail must come before show.
        File f = new File(detail.getPath());
        if (f.exists()) {
            AudioPlayer.getInstance().setSource(f);
            AudioPlayer.getInstance().getPlayer().setOnCompletionListener(this);
        } else {
            // With no file on disk the play button is hidden, so togglePlay cannot be reached from
            // it.
            playButton.setVisibility(View.INVISIBLE);
        }

        // An ad appears each time the dialog is created while ADVSysShow is 1. AdMob is used for
        // ADVType 1 and Facebook for any other value.
        if (AudiwoApp.getConfig().getADVSysShow() == 1) {
            if (AudiwoApp.getConfig().getADVType() == 1) {
                AdMobManager.getInstance().showInterstitial();
            } else {
                FacebookAdManager.getInstance().showInterstitial();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Releasing here covers every way of closing, including dismiss() from the listener, and
        // the icon is reset for the next show.
        AudioPlayer.getInstance().release();
        playButton.setImageResource(R.mipmap.ic_play_circle_filled_black_24dp);
    }

    public void togglePlay() {
        // The icon follows the player. If it is playing, the icon becomes play and playback stops.
        // Otherwise the icon becomes pause and load() is called.
        if (AudioPlayer.getInstance().getPlayer().isPlaying()) {
            playButton.setImageResource(R.mipmap.ic_play_circle_filled_black_24dp);
            AudioPlayer.getInstance().stop();
        } else {
            playButton.setImageResource(R.mipmap.ic_pause_circle_filled_black_24dp);
            AudioPlayer.getInstance().load();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Called when playback reaches its end, so the icon returns to play without a click.
        playButton.setImageResource(R.mipmap.ic_play_circle_filled_black_24dp);
    }
}
