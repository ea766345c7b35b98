/*
 * Applies a confirmed new name as the media-store title of the options dialog's file and notifies
 * subscribers. The file on disk keeps its name.
 */
package com.zenlalix.audiwo.ui.dialog;

import android.support.design.widget.Snackbar;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.bean.SystemSoundsChangedEvent;
import com.zenlalix.audiwo.util.MediaStoreHelper;

import org.greenrobot.eventbus.EventBus;

class ClickRenameCallback implements TextInputCallback {
    final AudioOptionsClickListener parent;

    ClickRenameCallback(AudioOptionsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm(String message) {
        // Only the title changes. The dialog's detail keeps its old name, so later actions in the
        // open dialog still use the previous name.
        MediaStoreHelper.getInstance().updateTitle(parent.dialog.detail.getPath(), message);

        // Subscribers reload the system-sound list to show the new title.
        EventBus.getDefault().post(new SystemSoundsChangedEvent());

        Snackbar.make(parent.dialog.playButton,
                parent.dialog.context.getString(R.string.snackbar_005), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onDismiss(String message) {

    }
}
