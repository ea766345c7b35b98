/*
 * Writes ringtone settings into the MediaStore and contact data through the ContentResolver of the
 * context from setContext, which AudiwoApp.onCreate sets and every method needs. saveRingtone
 * first tries to update the audio row whose DATA column equals the path and inserts a new row only
 * when no such row exists. Both paths set the ringtone, notification and alarm flags from a type
 * code (0 ringtone, 1 notification, 2 alarm, 3 all three). When specific is true, they also make
 * that row the system default for the matching kind. Other methods set a contact's custom
 * ringtone, read the current default's title, delete rows by path, or rename them.
 */
package com.zenlalix.audiwo.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import java.io.File;

public class MediaStoreHelper {
    private static MediaStoreHelper instance;
    private Context context;

    public static synchronized MediaStoreHelper getInstance() {
        if (instance == null) {
            instance = new MediaStoreHelper();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void saveRingtone(String path, String title, int type, boolean specific) {
        // Example: a file already indexed by the media scanner is updated, and insert is skipped.
        // A new file makes updateRingtone return false, so insertRingtone adds it.
        if (!updateRingtone(path, type, specific)) {
            insertRingtone(path, title, type, specific);
        }
    }

    public void insertRingtone(String path, String title, int type, boolean specific) {
        ContentValues values = new ContentValues();
        // MediaStore.MediaColumns.DATA --> 经过查询会得到一个MediaStore.Audio.Media.id
        values.put(MediaStore.MediaColumns.DATA, path);
        // title
        values.put(MediaStore.MediaColumns.TITLE, title);

        // mime_type --> type
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");

        // is_ringtone, is_notification, is_alarm
        int ringtoneType = -1;
        switch (type) {
            case 0:
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                ringtoneType = RingtoneManager.TYPE_RINGTONE;
                break;
            case 1:
                values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                ringtoneType = RingtoneManager.TYPE_NOTIFICATION;
                break;
            case 2:
                values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                ringtoneType = RingtoneManager.TYPE_ALARM;
                break;
            case 3:
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                ringtoneType = RingtoneManager.TYPE_ALL;
                break;
        }
        // getContentUriForPath picks the external or internal audio table from the path's prefix,
        // and the query, update and delete methods here use the same choice.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
        // 插入新的数据
        Uri newUri = context.getContentResolver().insert(uri, values);
        // The new row's URI from insert becomes the default only when specific is true; otherwise
        // the row is just flagged.
        if (specific) {
            RingtoneManager.setActualDefaultRingtoneUri(context, ringtoneType, newUri);
        }
    }

    /**
     * Returns false, writing nothing, when no row matches the path, and saveRingtone relies on
     * that result to decide whether to insert.
     */
    public boolean updateRingtone(String path, int type, boolean specific) {
        boolean update = true;
        ContentValues values = new ContentValues();
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);

        // A null projection returns every column, and the path is passed as a bound argument, so
        // characters in it need no escaping.
        Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
        // 是否存数据库
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            // Column 0 of the full-column result is taken as the row id and appended to the table
            // URI below.
            String _id = cursor.getString(0);
            int ringtoneType = -1;
            switch (type) {
                case 0:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                    ringtoneType = RingtoneManager.TYPE_RINGTONE;
                    break;
                case 1:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                    ringtoneType = RingtoneManager.TYPE_NOTIFICATION;
                    break;
                case 2:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                    ringtoneType = RingtoneManager.TYPE_ALARM;
                    break;
                case 3:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                    ringtoneType = RingtoneManager.TYPE_ALL;
                    break;
            }
            // The update filters by path again, so every row with this DATA value gets the flags.
            context.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            if (specific) {
                Uri newUri = ContentUris.withAppendedId(uri, Long.valueOf(_id));
                RingtoneManager.setActualDefaultRingtoneUri(context, ringtoneType, newUri);
            }
        } else {
            update = false;
        }
        cursor.close();
        return update;
    }

    /**
     * 设置手机的联系人铃声
     *
     * @param url   联系人地址
     * @param path  铃声存储路径
     */
    public void setContactRingtone(Uri url, String path) {
        // Only the first row of the contact URI is read, and its _ID selects the contact to
        // change.
        Cursor cursor = context.getContentResolver().query(url, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            String _id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Uri contactsUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, _id);
            String uri = Uri.fromFile(new File(path)).toString(); //获取存储路径
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uri);
            context.getContentResolver().update(contactsUri, values, null, null);
            cursor.close();
        }
    }

    /**
     * Returns "" when no row is found or when any exception occurs, for example a null default URI
     * for that type, because the catch swallows everything.
     */
    public String getDefaultRingtoneTitle(int type) {
        String name = "";
        try {
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, type);
            String[] projection = {MediaStore.Audio.AudioColumns._ID, MediaStore.Audio.AudioColumns.TITLE};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor.moveToNext()) {
                // Index 1 is TITLE in the two-column projection above.
                name = cursor.getString(1);
            }
            cursor.close();
        } catch (Exception ex) {
        }
        return name;
    }


    public void deleteRingtone(String path) {
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
        // Removes every audio row whose DATA equals the path.
        context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
    }

    /**
     * Changes only TITLE, and returns false without writing when no row exists for the path.
     */
    public boolean updateTitle(String path, String title) {
        boolean update = true;
        ContentValues values = new ContentValues();
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);

        Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
        // 是否存数据库
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            values.put(MediaStore.Audio.Media.TITLE, title);
            context.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } else {
            update = false;
        }
        cursor.close();
        return update;
    }
}
