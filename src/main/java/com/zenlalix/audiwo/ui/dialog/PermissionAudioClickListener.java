/*
 * Handles the options dialog buttons for the user's own clip files. The assign buttons save the
 * path through MediaStoreHelper as type 0, 1 or 2 after the write-settings check on Marshmallow
 * and later, then close the dialog, show a snackbar and post SystemSoundsChangedEvent. Delete
 * needs storage permissions and removal of the file from disk before it clears the media entry.
 * Edit passes the new name to PermissionRenameCallback, which renames the file itself.
 */
package com.zenlalix.audiwo.ui.dialog;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.bean.ClipsChangedEvent;
import com.zenlalix.audiwo.bean.SystemSoundsChangedEvent;
import com.zenlalix.audiwo.util.AudioPlayer;
import com.zenlalix.audiwo.util.MediaStoreHelper;
import com.zenlalix.library.util.FileUtils;
import com.zenlalix.library.util.PermissionUtils;
import com.zenlalix.library.util.VersionUtils;

import org.greenrobot.eventbus.EventBus;

class PermissionAudioClickListener implements View.OnClickListener {
    /**
     * Package-visible so PermissionRenameCallback can update this dialog's detail after a rename.
     */
    final PermissionAudioOptionsDialog dialog;

    PermissionAudioClickListener(PermissionAudioOptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // Dispatch is by view id. btnC is registered by the dialog but has no case, so clicking it
        // does nothing.
        switch (view.getId()) {
            case R.id.btnR: // Ringtone
                if(VersionUtils.isAtLeastMarshmallow()) {
                    // Request code 4096 is used by each assign button. When the check fails,
                    // nothing below the inner else runs.
                    if (PermissionUtils.requestWriteSettings(dialog.context, 4096)) {
                        MediaStoreHelper.getInstance().saveRingtone(dialog.detail.getPath(),
                                dialog.detail.getName(), 0, true);
                    } else {
                        // Nothing is saved or reported; the user was sent to allow it first.
                        break;
                    }
                } else {
                    MediaStoreHelper.getInstance().saveRingtone(dialog.detail.getPath(),
                            dialog.detail.getName(), 0, true);
                }
                // Dismissal and the snackbar happen only once saveRingtone was called.
                dialog.dismiss();
                Snackbar.make(dialog.playButton, dialog.getContext()
                        .getString(R.string.snackbar_001), Snackbar.LENGTH_LONG).show();

                // Subscribers reload the system-sound list after the assignment.
                EventBus.getDefault().post(new SystemSoundsChangedEvent());
                break;
            case R.id.btnN:  // Notification
                if(VersionUtils.isAtLeastMarshmallow()) {
                    if (PermissionUtils.requestWriteSettings(dialog.context, 4096)) {
                        MediaStoreHelper.getInstance().saveRingtone(dialog.detail.getPath(),
                                dialog.detail.getName(), 1, true);
                    } else {
                        // Nothing is saved or reported; the user was sent to allow it first.
                        break;
                    }
                } else {
                    MediaStoreHelper.getInstance().saveRingtone(dialog.detail.getPath(),
                            dialog.detail.getName(), 1, true);
                }
                dialog.dismiss();
                Snackbar.make(dialog.playButton, dialog.getContext()
                        .getString(R.string.snackbar_001), Snackbar.LENGTH_LONG).show();

                EventBus.getDefault().post(new SystemSoundsChangedEvent());
                break;
            case R.id.btnA:   // Alarm
                if(VersionUtils.isAtLeastMarshmallow()) {
                    if (PermissionUtils.requestWriteSettings(dialog.context, 4096)) {
                        MediaStoreHelper.getInstance().saveRingtone(dialog.detail.getPath(),
                                dialog.detail.getName(), 2, true);
                    } else {
                        // Nothing is saved or reported; the user was sent to allow it first.
                        break;
                    }
                }else{
                    MediaStoreHelper.getInstance().saveRingtone(dialog.detail.getPath(),
                            dialog.detail.getName(), 2, true);
                }
                dialog.dismiss();
                Snackbar.make(dialog.playButton, dialog.getContext()
                        .getString(R.string.snackbar_001), Snackbar.LENGTH_LONG).show();

                EventBus.getDefault().post(new SystemSoundsChangedEvent());
                break;
            case R.id.btnD: // Delete
                // The file is deleted only once both storage permissions are granted. Until it is
                // gone, nothing below runs: the media entry stays and no deletion is reported.
                if(PermissionUtils.requestPermissions(dialog.context,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE"}, 16)
                        && FileUtils.deleteFile(dialog.detail.getPath())) {
                    // The && short-circuits, so deleteFile runs only after requestPermissions
                    // returns true. ClipsChangedEvent is posted only once the file is gone.
                    EventBus.getDefault().post(new ClipsChangedEvent());
                } else {
                    break;
                }

                // With the file removed, the media entry for the same path is dropped and its
                // playback stopped.
                MediaStoreHelper.getInstance().deleteRingtone(dialog.detail.getPath());
                AudioPlayer.getInstance().stop();
                dialog.dismiss();

                EventBus.getDefault().post(new SystemSoundsChangedEvent());
                // The detail's name fills the format arguments of the snackbar_del string.
                Snackbar.make(dialog.playButton,
                        String.format(dialog.context.getString(R.string.snackbar_del), dialog.detail.getName()),
                        Snackbar.LENGTH_LONG).show();
                break;
            case R.id.btnE:   // Edit
                // Uses the dialog's context, which EditTextDialog casts to an Activity to set its
                // width.
                EditTextDialog d = new EditTextDialog(dialog.context);
                d.setTitle(R.string.popup_006);
                d.setMessage(dialog.detail.getName());
                d.show();

                // Set after show(). This is enough because EditTextDialog reads the callback only
                // on a button click.
                d.setCallback(new PermissionRenameCallback(this));
                break;
            case R.id.imgPlay:
                dialog.togglePlay();
                break;
            case R.id.btnCancel:
                // Dismissing triggers onStop, which releases the shared AudioPlayer.
                dialog.dismiss();
                break;
        }
    }
}
