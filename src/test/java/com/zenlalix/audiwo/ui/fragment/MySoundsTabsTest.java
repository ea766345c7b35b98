/*
 * Covers the three tabs behind the "mine" bottom item: downloads (tab 0), system sounds (tab 1)
 * and clips from the edit folder (tab 2). setUp installs MediaStoreProvider for the "media"
 * authority and grants storage permissions before any screen is built. openTab builds
 * MainActivity_, keeps its controller for tearDown, selects a tab and returns that tab's list.
 * Fixtures are empty files with fixed modification times, download records in AppPreferences, and
 * rows inserted through the content resolver. Refreshes are driven by posting events to the
 * default EventBus, and option dialogs are driven through ShadowDialog.getLatestDialog, so each
 * click acts on whichever dialog opened last.
 */
package com.zenlalix.audiwo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenlalix.audiwo.MainActivity_;
import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.adapter.MainPagerAdapter;
import com.zenlalix.audiwo.app.AppPreferences;
import com.zenlalix.audiwo.bean.DownloadsChangedEvent;
import com.zenlalix.audiwo.bean.SystemSoundsChangedEvent;
import com.zenlalix.audiwo.event.FileSavedEvent;
import com.zenlalix.audiwo.model.ItemDetail;
import com.zenlalix.audiwo.testing.Host;
import com.zenlalix.audiwo.ui.activity.AudioPlayActivity_;
import com.zenlalix.audiwo.ui.activity.RingdroidEditActivity;
import com.zenlalix.audiwo.ui.dialog.AudioOptionsDialog;
import com.zenlalix.audiwo.ui.dialog.PermissionAudioOptionsDialog;
import com.zenlalix.hoststubs.MediaStoreProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The my-sounds tabs as the user reaches them: MainActivity_, bottom item "mine", then a tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MySoundsTabsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null until openTab runs, which is why tearDown checks it before destroying.
     */
    private ActivityController<MainActivity_> controller;
    private MainActivity_ main;

    @Before
    public void setUp() {
        // Every MediaStore query and insert by the app and by these tests goes to this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Destroying the screen unregisters its tabs from the shared EventBus.
        if (controller != null) {
            // The screen is walked through the normal lifecycle order; destroying it is what
            // removes its tabs from the shared EventBus.
            controller.pause().stop().destroy();
        }
    }

    private RecyclerView openTab(int tab) throws Exception {
        // Builds a fresh main screen on each call and overwrites controller and main, so each test
        // calls it only once.
        controller = Robolectric.buildActivity(MainActivity_.class).setup();
        main = controller.get();
        main.findViewById(R.id.nav_mine).performClick();
        // The tab container exists only after the "mine" page is shown, so the tab is selected
        // after that wait.
        Host.idleUntil(() -> main.findViewById(R.id.container) != null);
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(tab).select();
        ViewPager pager = (ViewPager) main.findViewById(R.id.container);
        // The list is taken from the tab's fragment view, not searched across the whole screen.
        return (RecyclerView) ((MainPagerAdapter) pager.getAdapter()).getItem(tab).getView()
                .findViewById(R.id.recyler_view);
    }

    /**
     * Reads only the rows currently laid out as children, in their on-screen order; every row must
     * have a TextView with the given id.
     */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void awaitRows(RecyclerView list, String... titles) throws Exception {
        // The rows must match the titles exactly and in order, so a missing, extra or reordered
        // row keeps the wait going.
        Host.idleUntil(() -> rows(list, R.id.txtTitle).equals(Arrays.asList(titles)));
    }

    private static String message(RecyclerView list) {
        // txtMsg is found beside the list in the list's parent.
        return ((TextView) ((View) list.getParent()).findViewById(R.id.txtMsg)).getText().toString();
    }

    private static File file(File dir, String name, long modified) throws Exception {
        File f = new File(dir, name);
        // createNewFile fails on an existing file, so a leftover fixture fails the test instead of
        // being reused.
        assertTrue(f.createNewFile());
        // The modification time sets the order: larger times sort first, for example 2000000
        // before 1000000.
        f.setLastModified(modified);
        return f;
    }

    /**
     * Inserts one audio row on the given volume and returns its Uri; the MIME type is always
     * "audio/ogg" and ringtone sets IS_RINGTONE.
     */
    private Uri sound(Uri volume, String path, String title, boolean ringtone) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, ringtone);
        return app.getContentResolver().insert(volume, values);
    }

    private void download(File dir, String name, long modified, String song) throws Exception {
        file(dir, name, modified);
        // The record is stored under the file's name, the same name given as the item's last
        // constructor argument.
        AppPreferences.getInstance().putValue(name, new Gson().toJson(
                new ItemDetail(7, "Singer", song, "Album", "", "http://covers/" + name, "", name)));
    }

    /** The user's "modify system settings" switch for this app. */
    private void writeSettings(int mode) {
        // Sets this app's op mode for writing system settings, which decides whether it may change
        // default sounds.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), mode);
    }

    private static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Every shown button of the options dialog keeps its label on one line. */
    private static void assertButtonsReadable() {
        // Running the main looper lets the dialog lay out; line counts come from text layout, so
        // the tests that call this use native graphics.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup buttons = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.btnR).getParent();
        // The check starts at child 1 of btnR's parent, so child 0 is left out.
        for (int i = 1; i < buttons.getChildCount(); i++) {
            Button button = (Button) buttons.getChildAt(i);
            assertTrue(button.getVisibility() == View.GONE || button.getLineCount() == 1);
        }
    }

    private static void rename(String text) {
        // btnE opens a second dialog; getLatestDialog then returns it, so the name is typed there
        // and btn_pos confirms.
        click(R.id.btnE);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_msg)).setText(text);
        click(R.id.btn_pos);
    }

    private List<String> titles(Uri volume) {
        List<String> titles = new ArrayList<>();
        // Rows come back sorted by title in ascending order, which is independent of how the tab
        // sorts them.
        Cursor c = app.getContentResolver().query(volume, new String[]{"title"}, null, null, "title");
        while (c.moveToNext()) {
            titles.add(c.getString(0));
        }
        c.close();
        return titles;
    }

    @Test
    public void downloadedTabListsNewestFirstRefreshesOnDownloadsChangedAndTapOpensLocalPlayer() throws Exception {
        File dir = app.getExternalFilesDir("m");
        download(dir, "a.mp3", 1000000L, "Song A");
        download(dir, "b.mp3", 2000000L, "Song B");
        RecyclerView list = openTab(0);
        // B's later time puts it first, and rows are numbered from 1.
        awaitRows(list, "1. Song B", "2. Song A");
        assertEquals("Singer - Album", rows(list, R.id.txtDesc).get(0));

        download(dir, "c.mp3", 3000000L, "Song C");
        // The event names the new file; the list must then show all three rows, newest first.
        EventBus.getDefault().post(new DownloadsChangedEvent("c.mp3"));
        awaitRows(list, "1. Song C", "2. Song B", "3. Song A");

        // Child 1 is "Song B"; the player must receive a local flag, the song title and the item's
        // JSON.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioPlayActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("LOCALHOST", false));
        assertEquals("Song B", next.getStringExtra("playTitle"));
        assertEquals("b.mp3", new Gson().fromJson(next.getStringExtra("playjson"), ItemDetail.class).getSourceFile());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void systemSoundsTabListsBothVolumesDescendingMarksDefaultRefreshesOnSystemSoundsChangedAndTapOpensOptions()
            throws Exception {
        // One row per volume, with the internal one set as the default ringtone, so the merged
        // list draws from both.
        sound(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "/sdcard/beep.ogg", "Beep", true);
        Uri ring = sound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "/system/ring.ogg", "Ring", true);
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, ring);
        RecyclerView list = openTab(1);
        // Titles sort in descending order ("Ring" before "Beep"), and only the default row adds
        // the mark_default text.
        awaitRows(list, "Ring", "Beep");
        assertEquals(Arrays.asList(app.getString(R.string.mark_default, app.getString(R.string.type_ringtone)),
                app.getString(R.string.type_ringtone)), rows(list, R.id.txtDesc));

        sound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "/system/alarm.ogg", "Alarm", false);
        EventBus.getDefault().post(new SystemSoundsChangedEvent());
        // Alarm sorts last in descending order, after Beep.
        awaitRows(list, "Ring", "Beep", "Alarm");

        // Child 2 is "Alarm"; a system sound opens AudioOptionsDialog.
        list.getChildAt(2).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AudioOptionsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertButtonsReadable();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myClipsTabCreatesEditFolderListsNewestFirstRefreshesOnSavedClipAndTapOpensFileOptions()
            throws Exception {
        File edit = new File(AppPreferences.getInstance().getEditPath());
        RecyclerView list = openTab(2);
        // An empty tab shows msg_004, and opening it must have created the edit folder.
        Host.idleUntil(() -> app.getString(R.string.msg_004).equals(message(list)));
        assertTrue(edit.isDirectory());

        file(edit, "old.mp3", 1000000L);
        file(edit, "new.mp3", 2000000L);
        // FileSavedEvent reloads the folder, newest first, and clears the message.
        EventBus.getDefault().post(new FileSavedEvent());
        awaitRows(list, "new.mp3", "old.mp3");
        assertEquals("", message(list));

        // A clip opens PermissionAudioOptionsDialog, not the plain options dialog.
        list.getChildAt(1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionAudioOptionsDialog);
        assertButtonsReadable();
    }

    @Test
    public void myClipsButtonPicksAFileAndOpensItInTheEditor() throws Exception {
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "host.files";
        picker.activityInfo.name = "host.files.Picker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), picker);
        RecyclerView list = openTab(2);
        View fab = ((View) list.getParent()).findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();

        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File clip = new File(app.getCacheDir(), "song.mp3");
        // The result Uri names a cache file that need not exist; the editor intent must carry its
        // bare absolute path as data, plus the was_get_content_intent flag.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));

        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(RingdroidEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(clip.getAbsolutePath(), edit.getData().toString());
        assertTrue(edit.getBooleanExtra("was_get_content_intent", false));

        // A Downloads document whose id is not a number resolves to no path: the editor stays shut.
        ResolveInfo downloads = new ResolveInfo();
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.authority = "com.android.providers.downloads.documents";
        // Registering a provider for the downloads authority lets the Uri below be treated as a
        // document Uri.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
        fab.performClick();
        chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        // Document id "msf:12" is not a number, so no file path can be derived from it.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildDocumentUri(downloads.providerInfo.authority, "msf:12")));
        // The next started intent is a chooser, not the editor, so no edit screen was opened.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void systemSoundOptionsSetDefaultsOnlyWithWriteSettings() throws Exception {
        Uri ring = sound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "/system/ring.ogg", "Ring", false);
        RecyclerView list = openTab(1);
        awaitRows(list, "Ring");

        // While writing settings is refused, btnR must open the system settings page, leave the
        // default unset and keep the dialog open.
        writeSettings(AppOpsManager.MODE_ERRORED);
        list.getChildAt(0).performClick();
        click(R.id.btnR);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(R.id.btnCancel);

        writeSettings(AppOpsManager.MODE_ALLOWED);
        int[] buttons = {R.id.btnR, R.id.btnN, R.id.btnA};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        for (int i = 0; i < 3; i++) {
            // Each choice posts SystemSoundsChangedEvent; the list reloads before the next tap.
            Host.idleUntil(() -> list.getAdapter().getItemCount() == 1);
            list.getChildAt(0).performClick();
            click(buttons[i]);
            // Each button sets the matching default, in order ringtone, notification, alarm, all
            // to the same row.
            assertEquals(ring, RingtoneManager.getActualDefaultRingtoneUri(app, types[i]));
        }
        // The row keeps the last type's flag; all three defaults are marked after the refresh.
        Cursor c = app.getContentResolver().query(ring, new String[]{"is_ringtone", "is_alarm"}, null, null, null);
        assertTrue(c.moveToFirst());
        // After the last choice the row has is_alarm 1 and is_ringtone 0.
        assertEquals(0, c.getInt(0));
        assertEquals(1, c.getInt(1));
        String marks = app.getString(R.string.mark_default, app.getString(R.string.type_ringtone)) + " · "
                + app.getString(R.string.mark_default, app.getString(R.string.type_notification)) + " · "
                + app.getString(R.string.mark_default, app.getString(R.string.type_alarm));
        // The marks are joined with " · " in the order ringtone, notification, alarm.
        Host.idleUntil(() -> rows(list, R.id.txtDesc).equals(Arrays.asList(marks)));
    }

    /** The external sound is found under the volume its path names, as on a phone. */
    @Test
    public void systemSoundOptionsRenameTitleIgnoringBlankAndDeleteFromMediaStore() throws Exception {
        sound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "/system/ring.ogg", "Ring", false);
        sound(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "/sdcard/alarm.ogg", "Alarm", false);
        RecyclerView list = openTab(1);
        awaitRows(list, "Ring", "Alarm");

        // Child 1 is "Alarm", the external sound, since titles sort descending.
        list.getChildAt(1).performClick();
        rename("   ");
        // A blank name closes the dialog and leaves the title unchanged.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("Alarm"), titles(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));

        list.getChildAt(1).performClick();
        rename("Wake up");
        // Only the external row is renamed; the internal "Ring" is untouched.
        assertEquals(Arrays.asList("Wake up"), titles(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));
        assertEquals(Arrays.asList("Ring"), titles(MediaStore.Audio.Media.INTERNAL_CONTENT_URI));
        // "Wake up" now sorts before "Ring", so it becomes child 0 for the delete below.
        awaitRows(list, "Wake up", "Ring");

        list.getChildAt(0).performClick();
        click(R.id.btnD);
        // Deleting removes the row from the external volume, and the list drops it.
        assertEquals(Arrays.asList(), titles(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));
        awaitRows(list, "Ring");
    }

    /** The clip is named like its folder; delete waits for the storage permission. */
    @Test
    public void myClipRenameStaysInItsFolderAndDeleteRemovesNothingWithoutPermission() throws Exception {
        File edit = new File(AppPreferences.getInstance().getEditPath());
        edit.mkdirs();
        // The file has the same name as its folder, so a rename that resolved against the wrong
        // directory would be caught.
        file(edit, edit.getName(), 1000000L);
        RecyclerView list = openTab(2);
        awaitRows(list, edit.getName());
        list.getChildAt(0).performClick();
        rename("tune");
        File tune = new File(edit, "tune");
        assertTrue(tune.exists());
        awaitRows(list, "tune");

        list.getChildAt(0).performClick();
        click(R.id.btnR);
        // Setting the ringtone adds a MediaStore row for the clip, whose Uri is then used as the
        // default.
        Uri entry = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.getChildAt(0).performClick();
        click(R.id.btnD);
        // With write permission denied, delete leaves the file in place and the dialog open.
        assertTrue(tune.exists() && ShadowDialog.getLatestDialog().isShowing());
        Cursor c = app.getContentResolver().query(entry, new String[]{"_data"}, null, null, null);
        assertTrue(c.moveToFirst());
        // The row still holds the clip's path, so delete did not touch MediaStore either.
        assertEquals(tune.getPath(), c.getString(0));
        c.close();
    }

    /** The pager destroys a tab's view and keeps the fragment, which still gets events. */
    @Test
    public void tabsRebuiltAfterEventsWithoutViewsListEachEntryOnce() throws Exception {
        File dir = app.getExternalFilesDir("m");
        download(dir, "a.mp3", 1000000L, "Song A");
        sound(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "/sdcard/beep.ogg", "Beep", false);
        File edit = new File(AppPreferences.getInstance().getEditPath());
        edit.mkdirs();
        file(edit, "clip.mp3", 1000000L);
        // Any tab will do here; this only builds the pager and its three fragments.
        openTab(1);
        MainPagerAdapter pages = (MainPagerAdapter) ((ViewPager) main.findViewById(R.id.container)).getAdapter();
        for (int tab = 0; tab < 3; tab++) {
            Fragment page = pages.getItem(tab);
            // Detaching destroys each fragment's view but keeps the fragment, which stays
            // registered for events.
            page.getFragmentManager().beginTransaction().detach(page).commitNow();
        }
        EventBus.getDefault().post(new DownloadsChangedEvent("a.mp3"));
        ((AudioListFragment) pages.getItem(1)).onEvent(new SystemSoundsChangedEvent());
        EventBus.getDefault().post(new FileSavedEvent());
        // Runs any work the events posted to the main thread before the views exist again.
        shadowOf(Looper.getMainLooper()).idle();
        String[][] titles = {{"1. Song A"}, {"Beep"}, {"clip.mp3"}};
        for (int tab = 0; tab < 3; tab++) {
            Fragment page = pages.getItem(tab);
            page.getFragmentManager().beginTransaction().attach(page).commitNow();
            // After each fragment is reattached its list must show each entry exactly once, so
            // handling an event without a view must not add rows on top of the reload.
            awaitRows((RecyclerView) page.getView().findViewById(R.id.recyler_view), titles[tab]);
        }
    }

    @Test
    public void myClipOptionsSetRingtoneByInsertingThenRenameAndDeleteTheFile() throws Exception {
        File edit = new File(AppPreferences.getInstance().getEditPath());
        edit.mkdirs();
        File clip = file(edit, "clip.mp3", 1000000L);
        RecyclerView list = openTab(2);
        awaitRows(list, "clip.mp3");

        list.getChildAt(0).performClick();
        // btnR inserts a MediaStore row for the clip, with its path and the file name as title,
        // and makes it the default ringtone.
        click(R.id.btnR);
        Uri inserted = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        Cursor c = app.getContentResolver().query(inserted, new String[]{"_data", "title"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(clip.getPath(), c.getString(0));
        assertEquals("clip.mp3", c.getString(1));

        list.getChildAt(0).performClick();
        rename("tune.mp3");
        File tune = new File(edit, "tune.mp3");
        // Renaming moves the file within its folder: the new name exists and the old one is gone.
        assertTrue(tune.exists() && !clip.exists());
        awaitRows(list, "tune.mp3");

        list.getChildAt(0).performClick();
        click(R.id.btnD);
        assertFalse(tune.exists());
        // Deleting the only clip removes the file and leaves the empty-folder message.
        Host.idleUntil(() -> app.getString(R.string.msg_004).equals(message(list)));
    }
}
