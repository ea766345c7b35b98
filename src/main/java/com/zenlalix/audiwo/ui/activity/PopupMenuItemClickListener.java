/*
 * Handles the play screen's popup menu for the current song. The three sound items save the local
 * file through MediaStoreHelper with type 0, 1 or 2, show a snackbar and post
 * SystemSoundsChangedEvent. The contact item opens the contact picker, and the delete item removes
 * the file and its records, then closes the screen. On Marshmallow and later, each of the sound
 * and contact actions runs only if PermissionUtils reports its permissions granted; otherwise that
 * click does nothing.
 */
package com.zenlalix.audiwo.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.app.AppPreferences;
import com.zenlalix.audiwo.bean.DownloadsChangedEvent;
import com.zenlalix.audiwo.bean.SystemSoundsChangedEvent;
import com.zenlalix.audiwo.util.MediaStoreHelper;
import com.zenlalix.library.util.FileUtils;
import com.zenlalix.library.util.PermissionUtils;
import com.zenlalix.library.util.VersionUtils;

import org.greenrobot.eventbus.EventBus;

class PopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener{
    /**
     * Passed as the title argument of saveRingtone for each sound item.
     */
    final String title;
    final AudioPlayActivity activity;

    PopupMenuItemClickListener(AudioPlayActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every path returns true below, so the click counts as handled even for unknown ids or
        // skipped actions.
        switch(item.getItemId()) {
            case R.id.popup_ringtone:
                if(VersionUtils.isAtLeastMarshmallow()) {
                    // The && short-circuits: write-settings access, with code 4096, is requested
                    // only once the storage permissions, under code 16, are reported granted. If
                    // either returns false, nothing is saved on this click.
                    if(PermissionUtils.requestPermissions(activity,
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 16)
                            && PermissionUtils.requestWriteSettings(activity, 4096)) {
                        // This branch passes 0; the notification and alarm branches pass 1 and 2
                        // with the same file and title.
                        MediaStoreHelper.getInstance().saveRingtone(activity.localFilePath, title, 0, true);
                        Snackbar.make(activity.downloadButton, activity.getString(R.string.snackbar_001), Snackbar.LENGTH_LONG).show();
                        EventBus.getDefault().post(new SystemSoundsChangedEvent());
                    }
                    break;
                }
                // Before Marshmallow, permissions are granted at install time, so the save runs
                // directly.
                MediaStoreHelper.getInstance().saveRingtone(activity.localFilePath, title, 0, true);
                Snackbar.make(activity.downloadButton, activity.getString(R.string.snackbar_001), Snackbar.LENGTH_LONG).show();
                EventBus.getDefault().post(new SystemSoundsChangedEvent());
                break;
            case R.id.popup_notification:
                if(VersionUtils.isAtLeastMarshmallow()) {
                    if(PermissionUtils.requestPermissions(activity,
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 16)
                            && PermissionUtils.requestWriteSettings(activity, 4096)) {
                        MediaStoreHelper.getInstance().saveRingtone(activity.localFilePath, title, 1, true);
                        Snackbar.make(activity.downloadButton, activity.getString(R.string.snackbar_002), Snackbar.LENGTH_LONG).show();
                        EventBus.getDefault().post(new SystemSoundsChangedEvent());
                    }
                    break;
                }
                MediaStoreHelper.getInstance().saveRingtone(activity.localFilePath, title, 1, true);
                Snackbar.make(activity.downloadButton, activity.getString(R.string.snackbar_002), Snackbar.LENGTH_LONG).show();
                EventBus.getDefault().post(new SystemSoundsChangedEvent());
                break;
            case R.id.popup_alarm:
                if(VersionUtils.isAtLeastMarshmallow()) {
                    if(PermissionUtils.requestPermissions(activity,
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 16)
                            && PermissionUtils.requestWriteSettings(activity, 4096)) {
                        MediaStoreHelper.getInstance().saveRingtone(activity.localFilePath, title, 2, true);
                        Snackbar.make(activity.downloadButton, activity.getString(R.string.snackbar_003), Snackbar.LENGTH_LONG).show();
                        EventBus.getDefault().post(new SystemSoundsChangedEvent());
                    }
                    break;
                }
                MediaStoreHelper.getInstance().saveRingtone(activity.localFilePath, title, 2, true);
                Snackbar.make(activity.downloadButton, activity.getString(R.string.snackbar_003), Snackbar.LENGTH_LONG).show();
                EventBus.getDefault().post(new SystemSoundsChangedEvent());
                break;
            case R.id.popup_all: {
                if(VersionUtils.isAtLeastMarshmallow()) {
                    if(PermissionUtils.requestPermissions(activity,
                            new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"}, 2)) {
                        Intent pickIntent = new Intent();
                        pickIntent.setAction("android.intent.action.PICK");
                        pickIntent.setData(ContactsContract.Contacts.CONTENT_URI);
                        activity.startActivityForResult(pickIntent, 1);
                    }
                    break;
                }
                Intent pickIntent = new Intent();
                pickIntent.setAction("android.intent.action.PICK");
                pickIntent.setData(ContactsContract.Contacts.CONTENT_URI);
                activity.startActivityForResult(pickIntent, 1);
                break;
            }
            case R.id.popup_del:
                // Everything below runs only when the local file was actually deleted; otherwise
                // the screen stays open and nothing else changes.
                if(FileUtils.deleteFile(activity.localFilePath)) {
                    // Unlike the other items, this check runs on every version. Without the
                    // storage permissions, the ringtone entry removal and SystemSoundsChangedEvent
                    // are skipped, but the rest of the cleanup still happens.
                    if(PermissionUtils.requestPermissions(activity,
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 16)) {
                        MediaStoreHelper.getInstance().deleteRingtone(activity.localFilePath);
                        EventBus.getDefault().post(new SystemSoundsChangedEvent());
                    }
                    activity.downloadButton.setImageResource(android.R.drawable.stat_sys_download);
                    // The stored preference keyed by the item's source file is removed, so the
                    // record of this download is cleared.
                    AppPreferences.getInstance().removeKey(activity.item.getSourceFile());
                    // Listeners of DownloadsChangedEvent receive the path of the deleted file.
                    EventBus.getDefault().post(new DownloadsChangedEvent(activity.localFilePath));
                    // The screen closes 500 ms later through FinishActivityRunnable, which reaches
                    // the activity through this listener's activity field.
                    new Handler().postDelayed(new FinishActivityRunnable(this), 500L);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
