package com.zenlalix.hoststubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The host's stand-in, not part of the app: Robolectric has no media store or contacts provider,
 * so tests register this one over an in-memory SQLite database, once per authority:
 * <pre>
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "com.android.contacts");
 * </pre>
 * "media" answers content://media/{external|internal}/audio/media[/id] (_id, _data, title,
 * mime_type, _size, is_ringtone, is_notification, is_alarm, is_music); "com.android.contacts"
 * answers content://com.android.contacts/contacts[/id] (_id, display_name, custom_ringtone).
 * Queries, updates and deletes take the caller's selection and its values as parameters.
 */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The null name keeps the tables in memory, so rows vanish with the provider, unlike a
        // phone's media store.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " title TEXT, mime_type TEXT, _size INTEGER DEFAULT 0,"
                        + " is_ringtone INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0,"
                        + " is_alarm INTEGER DEFAULT 0, is_music INTEGER DEFAULT 0, volume TEXT)");
                db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " display_name TEXT, custom_ringtone TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static boolean isContacts(Uri uri) {
        return "contacts".equals(uri.getPathSegments().get(0));
    }

    /**
     * The rows a uri names: its id when the uri ends in one, and the caller's selection, in any
     * volume as a phone's media store finds them; a plain volume uri (audio only) lists that
     * volume. Every value goes into args.
     */
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        List<String> segments = uri.getPathSegments();
        StringBuilder where = new StringBuilder("1");
        int idAt = isContacts(uri) ? 1 : 3;
        if (!isContacts(uri) && segments.size() <= idAt && selection == null) {
            where.append(" AND volume=?");
            args.add(segments.get(0));
        }
        if (segments.size() > idAt) {
            where.append(" AND _id=?");
            args.add(segments.get(idAt));
        }
        if (selection != null) {
            where.append(" AND (").append(selection).append(")");
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
        }
        return where.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        return helper.getReadableDatabase().query(isContacts(uri) ? "contacts" : "audio", projection, where,
                args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        if (isContacts(uri)) {
            // Given for the contacts list too, which the contacts provider types as
            // vnd.android.cursor.dir/contact.
            return "vnd.android.cursor.item/contact";
        }
        // An audio row answers its own mime type, which RingtoneManager checks before setting it.
        Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (!isContacts(uri)) {
            row.put("volume", uri.getPathSegments().get(0));
        }
        long id = helper.getWritableDatabase().insert(isContacts(uri) ? "contacts" : "audio", null, row);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        return helper.getWritableDatabase().update(isContacts(uri) ? "contacts" : "audio", values, where,
                args.toArray(new String[0]));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        return helper.getWritableDatabase().delete(isContacts(uri) ? "contacts" : "audio", where,
                args.toArray(new String[0]));
    }
}
