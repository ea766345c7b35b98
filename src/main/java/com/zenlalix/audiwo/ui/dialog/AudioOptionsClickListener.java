/*
 * Handles the buttons of AudioOptionsDialog, using the file path and name from the dialog's
 * detail, and the dialog's context and play button. The three assign buttons save that path
 * through MediaStoreHelper as type 0, 1 or 2. Each then closes the dialog, shows a snackbar and
 * posts SystemSoundsChangedEvent. On Marshmallow and later the save first passes the
 * write-settings check. Delete removes only the media entry. Edit opens an EditTextDialog whose
 * confirm goes to ClickRenameCallback. Play and cancel are passed to the dialog.
 */
package com.zenlalix.audiwo.ui.dialog;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.bean.SystemSoundsChangedEvent;
import com.zenlalix.audiwo.util.AudioPlayer;
import com.zenlalix.audiwo.util.MediaStoreHelper;
import com.zenlalix.library.util.PermissionUtils;
import com.zenlalix.library.util.VersionUtils;

import org.greenrobot.eventbus.EventBus;

class AudioOptionsClickListener implements View.OnClickListener {
    /**
     * Package-visible so ClickRenameCallback can reach this dialog's detail, context and play
     * button through the listener.
     */
    final AudioOptionsDialog dialog;

    AudioOptionsClickListener(AudioOptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // Dispatch is by view id. An id with no case, such as btnC, which the dialog also
        // registers, passes through with no effect.
        switch (view.getId()) {
            case R.id.btnR: // Ringtone
                // Below Marshmallow there is no write-settings check, so the else branch saves
                // directly.
                if(VersionUtils.isAtLeastMarshmallow()) {
                    // The same request code 4096 is passed by all three assign buttons here and in
                    // PermissionAudioClickListener.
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
                // Dismissal and the confirmation snackbar follow only once the save ran.
                dialog.dismiss();
                Snackbar.make(dialog.playButton, dialog.getContext()
                        .getString(R.string.snackbar_001), Snackbar.LENGTH_LONG).show();

                // Posted after the snackbar so that subscribers reload their system-sound lists
                // with the new assignment.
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
                // No permission is asked here. Only the media entry for the path is removed, and
                // playback is stopped before the dialog closes.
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
                // Built from the dialog's own context, because EditTextDialog casts it to an
                // Activity to size itself.
                EditTextDialog d = new EditTextDialog(dialog.context);
                d.setTitle(R.string.popup_006);
                // Prefills the input with the current name, so confirming unchanged text still
                // reaches the callback.
                d.setMessage(dialog.detail.getName());
                d.show();

                // Setting the callback after show() works, because EditTextDialog reads its
                // callback only when a button is clicked.
                d.setCallback(new ClickRenameCallback(this));
                break;
            case R.id.imgPlay:
                dialog.togglePlay();
                break;
            case R.id.btnCancel:
                // Dismissing runs the dialog's onStop, which releases the shared AudioPlayer.
                dialog.dismiss();
                break;
        }
    }
}
