/*
 * Shows the options for one of the user's own clip files and sends every click to
 * PermissionAudioClickListener. When the file exists, onCreate binds it to the shared AudioPlayer
 * and subscribes to playback completion; otherwise it hides the play button. It can also show an
 * interstitial ad. setDetail must come before the first show, and onStop releases the player
 * whenever the dialog closes.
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

public class PermissionAudioOptionsDialog extends AppCompatDialog implements MediaPlayer.OnCompletionListener {

    /**
     * Created as a field, so the listener holds this dialog before the constructor runs. It reads
     * the dialog's fields only on a click.
     */
    private View.OnClickListener clickListener = new PermissionAudioClickListener(this);

    ImageButton playButton;

    /**
     * Passed on to EditTextDialog, which casts it to an Activity, so an Activity must be supplied.
     */
    Context context;
    /**
     * Read directly by the listener and by PermissionRenameCallback, which swaps in the new path
     * and name after a rename.
     */
    SysDetail detail;

    public PermissionAudioOptionsDialog(Context context) {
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

        // Throws if setDetail was not called first.
        File f = new File(detail.getPath());
        if (f.exists()) {
            AudioPlayer.getInstance().setSource(f);
            AudioPlayer.getInstance().getPlayer().setOnCompletionListener(this);
        } else {
            // A missing file leaves nothing to play, so the play button is hidden.
            playButton.setVisibility(View.INVISIBLE);
        }

        // An ad shows on every creation while ADVSysShow is 1: AdMob for ADVType 1, Facebook for
        // any other value.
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

        // Runs for every way the dialog closes, so playback never continues after it.
        AudioPlayer.getInstance().release();
        playButton.setImageResource(R.mipmap.ic_play_circle_filled_black_24dp);
    }

    public void togglePlay() {
        // The player's own state decides the branch: stop and show the play icon, or show the
        // pause icon and call load().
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
        // Resets the icon when the clip finishes by itself.
        playButton.setImageResource(R.mipmap.ic_play_circle_filled_black_24dp);
    }
}
