package com.zenlalix.audiwo.ui.dialog;

import android.support.design.widget.Snackbar;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.bean.ClipsChangedEvent;
import com.zenlalix.library.util.FileUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

class PermissionRenameCallback implements TextInputCallback {
    final PermissionAudioClickListener parent;

    PermissionRenameCallback(PermissionAudioClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm(String message) {
        String oldPath = parent.dialog.detail.getPath();
        // The input names the file in the same folder; e.g. /music/song.mp3 with input
        // "tune.mp3" gives /music/tune.mp3.
        String dest = new File(new File(oldPath).getParentFile(), message).getPath();

        // A failed rename (e.g. the name is taken) changes nothing and reports nothing.
        if (!FileUtils.renameFile(oldPath, dest)) {
            return;
        }
        // The open options dialog acts on the renamed file from now on.
        parent.dialog.detail.setPath(dest);
        parent.dialog.detail.setName(message);
        // The My clips list refreshes on ClipsChangedEvent, as after a delete.
        EventBus.getDefault().post(new ClipsChangedEvent());

        Snackbar.make(parent.dialog.playButton, parent.dialog.context.getString(R.string.snackbar_005),
                Snackbar.LENGTH_LONG).show();

    }

    @Override
    public void onDismiss(String message) {

    }
}
