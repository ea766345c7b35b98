package com.zenlalix.audiwo.ui.dialog;

import android.support.design.widget.Snackbar;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.bean.Placeholder;
import com.zenlalix.library.util.FileUtils;

import org.greenrobot.eventbus.EventBus;

class PermissionRenameCallback implements TextInputCallback {
    final PermissionAudioClickListener parent;

    PermissionRenameCallback(PermissionAudioClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm(String message) {
        String org = parent.dialog.detail.getPath();
        // Every occurrence of the old name in the full path is replaced; e.g. /music/song.mp3 with
        // name "song" and input "tune" gives /music/tune.mp3.
        String dest = org.replace(parent.dialog.detail.getName(), message);

        FileUtils.renameFile(org, dest);
        // The My clips list refreshes on Placeholder, as after a delete.
        EventBus.getDefault().post(new Placeholder());

        Snackbar.make(parent.dialog.playButton, parent.dialog.context.getString(R.string.snackbar_005),
                Snackbar.LENGTH_LONG).show();

    }

    @Override
    public void onDismiss(String message) {

    }
}
