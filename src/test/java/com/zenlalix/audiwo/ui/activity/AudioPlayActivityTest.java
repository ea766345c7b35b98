/*
 * Exercises the player screen against the local content server: caching and playback, the ad
 * button per network, downloads under and over the allowance, buying an extra download with
 * points, the reward-video offer, and the popup that sets ringtones or deletes a kept file. Each
 * test opens the screen through open, which loads a server config and rewrites its adv_type, so
 * one config serves every ad network. Kept downloads live in the external files directory m, and
 * the allowance is counted against the number of files there. setUp gives every media source a
 * fixed length and subscribes a Downloads recorder to the default EventBus.
 */
package com.zenlalix.audiwo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.app.AppPreferences;
import com.zenlalix.audiwo.app.AudiwoApp;
import com.zenlalix.audiwo.bean.DownloadsChangedEvent;
import com.zenlalix.audiwo.model.ConfigBean;
import com.zenlalix.audiwo.model.ItemDetail;
import com.zenlalix.audiwo.testing.Host;
import com.zenlalix.audiwo.util.AudioPlayer;
import com.zenlalix.audiwo.util.FacebookAdManager;
import com.zenlalix.hoststubs.MediaStoreProvider;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayActivityTest {
    /**
     * The clip every test opens. A finished download must leave this same string in preferences
     * under the file name, so it is compared verbatim.
     */
    static final String JSON = new Gson().toJson(
            new ItemDetail(101, "Lin Yue", "Classic 01", "Classic", "a1", "a1", "t101", "s101.wav"));

    /** The Downloaded tab's part: it is told of every change in the download folder. */
    public static class Downloads {
        /**
         * Paths from event.text, in arrival order. With the default thread mode each event is
         * recorded on the thread that posts it.
         */
        final List<String> told = new ArrayList<>();

        @Subscribe
        public void onEvent(DownloadsChangedEvent event) {
            told.add(event.text);
        }
    }

    /**
     * JUnit makes a new instance per test, so each test starts with an empty record and no player.
     */
    final Downloads downloads = new Downloads();
    ActivityController<AudioPlayActivity_> player;
    File m;

    @Before
    public void setUp() throws Exception {
        // Every data source reports 1000 ms and prepares with no delay, so the cached clip can
        // play without real media.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        // The kept-downloads folder; fill and the download assertions both look here.
        m = RuntimeEnvironment.getApplication().getExternalFilesDir("m");
        // Registered before any screen opens, so no change event is missed.
        EventBus.getDefault().register(downloads);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(downloads);
        // Destroying the screen also ends its cover request, which must not outlive the test.
        if (player != null) {
            player.pause().stop().destroy();
        }
    }

    /** Opens the player for the first clip with the server's config for index, its ads from advType's network. */
    private AudioPlayActivity_ open(int index, int advType) throws Exception {
        // Serialising the server config and replacing the text "adv_type":1 swaps the ad network:
        // with advType 2 the app config reads "adv_type":2. This relies on Gson's compact output
        // and on the server config having type 1; otherwise the replace changes nothing.
        String config = new Gson().toJson(Host.useServerConfig(index));
        // Only the app's static config is rewritten; preferences keep the server's JSON as
        // useServerConfig stored it.
        AudiwoApp.setConfig(new Gson().fromJson(config.replace("\"adv_type\":1", "\"adv_type\":" + advType), ConfigBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayActivity_.class)
                .putExtra("playTitle", "Classic 01").putExtra("playPath", "s101.wav").putExtra("playjson", JSON);
        // setup runs the lifecycle from create through resume. The controller is kept so tearDown
        // can destroy the screen.
        player = Robolectric.buildActivity(AudioPlayActivity_.class, intent).setup();
        return player.get();
    }

    private static Callable<Boolean> exists(final File file) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled through idleUntil, since the file appears only after asynchronous work.
                return file.exists();
            }
        };
    }

    private static String dialogMessage() {
        // A dialog must have been shown already; android.R.id.message is the message view in the
        // AlertDialog layout.
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static String snackbar(Activity a) {
        // One simulated second lets the snackbar appear before its text is read from the
        // activity's views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((TextView) a.findViewById(R.id.snackbar_text)).getText().toString();
    }

    private void fill(int files) throws Exception {
        // Creates empty files named kept0, kept1 and so on. Only their count matters, and none of
        // them is named s101.wav.
        for (int i = 0; i < files; i++) {
            new FileOutputStream(new File(m, "kept" + i + ".wav")).close();
        }
    }

    @Test
    public void showsCoverAndPlaysAfterCaching() throws Exception {
        final AudioPlayActivity_ a = open(1, 1);
        Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The cover loads asynchronously; a drawable means the request has finished.
                return a.coverImage.getDrawable() != null;
            }
        });
        a.playButton.performClick();
        Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AudioPlayer.getInstance().getPlayer().isPlaying();
            }
        });
        // Playing caches the clip in the cache directory only. The kept folder stays empty, so
        // playing never counts as a download.
        assertTrue(new File(a.getCacheDir(), "s101.wav").exists());
        assertFalse(new File(m, "s101.wav").exists());
        // The play button shows the pause icon while playing.
        assertEquals(R.mipmap.ic_pause_circle_filled_black_24dp, shadowOf(a.playButton.getDrawable()).getCreatedFromResId());

        a.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AudioPlayer.getInstance().getPlayer().isPlaying());

        // After a media error the next press plays again. As on a device, a call that the player's
        // state forbids throws; the error is reported as the platform does, since the shadow's
        // invokeErrorListener would put even a released player back in ERROR.
        shadowOf(AudioPlayer.getInstance().getPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        AudioPlayer.getInstance().onError(AudioPlayer.getInstance().getPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // Reaching isPlaying again shows that the press recovered from the error instead of
        // throwing.
        a.playButton.performClick();
        Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AudioPlayer.getInstance().getPlayer().isPlaying();
            }
        });
    }

    /** The player asks the network that adv_type names whether the list screen's interstitial is loaded. */
    @Test
    public void loadedFacebookInterstitialShowsTheShowButton() throws Exception {
        // Loads FacebookAdManager's interstitial before the screen opens, so the screen finds it
        // already there.
        FacebookAdManager.getInstance().loadInterstitial();
        // The stand-in's "no fill" is let through first; the ad is then marked filled.
        shadowOf(Looper.getMainLooper()).idle();
        // The private interstitialAd's loaded flag is forced by reflection.
        Object interstitial = ReflectionHelpers.getField(FacebookAdManager.getInstance(), "interstitialAd");
        ReflectionHelpers.setField(interstitial, "loaded", true);
        // advType 2 routes the ad check through FacebookAdManager, and the loaded interstitial
        // makes showButton visible.
        AudioPlayActivity_ a = open(1, 2);
        assertEquals(View.VISIBLE, a.showButton.getVisibility());
        ReflectionHelpers.setField(interstitial, "loaded", false);
        // The next request is not filled, so the button goes again.
        FacebookAdManager.getInstance().loadInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen follows later load results while it is open, not just the state it had when
        // created.
        assertEquals(View.GONE, a.showButton.getVisibility());
    }

    @Test
    public void downloadWithinAllowanceKeepsFileAndTellsDownloads() throws Exception {
        // Two kept files are under the allowance, so the download goes through.
        fill(2);
        AudioPlayActivity_ a = open(1, 1);
        a.downloadButton.performClick();
        File kept = new File(m, "s101.wav");
        Host.idleUntil(exists(kept));
        Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return downloads.told.size() == 1;
            }
        });
        // The single event carries the kept file's path.
        assertEquals(kept.getPath(), downloads.told.get(0));
        // The item JSON is stored under the file name; that entry together with the file is what
        // marks the clip as downloaded.
        assertEquals(JSON, AppPreferences.getInstance().getValue("s101.wav"));
        // A download through server index 1 reports nothing, unlike the index 2 case below.
        assertEquals(0, Host.server(1).reportCount("s101.wav"));
    }

    /** Any index but 1 finds the https…BT link on the song page, downloads it and reports the download. */
    @Test
    public void otherIndexDownloadsThroughSongPageAndReports() throws Exception {
        AudioPlayActivity_ a = open(2, 1);
        // This is the same index open used, so the call returns the running server rather than
        // restarting it.
        final ContentServer server = Host.server(2);
        // Counted before the click, so reports left earlier in this JVM do not matter.
        int before = server.reportCount("s101.wav");
        a.downloadButton.performClick();
        File kept = new File(m, "s101.wav");
        Host.idleUntil(exists(kept));
        Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.reportCount("s101.wav") == 1 + before;
            }
        });
        // The exact byte count this server sends for the clip, so a partial or empty file fails.
        assertEquals(16044, Files.size(kept.toPath()));
    }

    @Test
    public void pastAllowanceOffersExchangeWhichBuysOneMoreDownload() throws Exception {
        // Three kept files reach the allowance, so the click offers an exchange instead of
        // downloading.
        fill(3);
        AudioPlayActivity_ a = open(1, 1);
        a.downloadButton.performClick();
        assertEquals(a.getString(R.string.dlg_006), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent exchange = shadowOf(a).getNextStartedActivity();
        assertEquals(ExchangeActivity_.class.getName(), exchange.getComponent().getClassName());

        ExchangeActivity_ e = Robolectric.buildActivity(ExchangeActivity_.class, exchange).setup().get();
        // The exchange screen reads the same preferences: 5 points, and an exchange priced at 10.
        assertEquals("5", e.integralText.getText().toString());
        assertEquals(String.format(e.getString(R.string.i_003), 10), e.exchangeButton.getText().toString());
        // With 5 of the 10 points needed, the exchange is refused and the count stays 3.
        e.exchangeButton.performClick();
        assertEquals(e.getString(R.string.snackbar_007), snackbar(e));
        assertEquals("3", e.countText.getText().toString());

        AppPreferences.getInstance().setIntegral(25);
        // From 25 points, one exchange leaves 15 and raises the count from 3 to 4.
        e.exchangeButton.performClick();
        assertEquals("15", e.integralText.getText().toString());
        assertEquals("4", e.countText.getText().toString());
        assertEquals(e.getString(R.string.snackbar_006), snackbar(e));

        // The player was not reopened, so it reads the allowance at click time: 3 kept files under
        // a count of 4 now download.
        a.downloadButton.performClick();
        Host.idleUntil(exists(new File(m, "s101.wav")));
    }

    /** With no points left the reward video of the config's ad network is offered; no fill pays nothing. */
    @Test
    public void pastAllowanceWithoutPointsOffersRewardVideo() throws Exception {
        fill(3);
        // With no points, the dialog offers a reward video instead of an exchange.
        AppPreferences.getInstance().setIntegral(0);
        for (int type : new int[]{2, 1}) {
            // The previous loop's screen is destroyed first, since open replaces player and
            // tearDown ends only the last one.
            if (player != null) {
                player.pause().stop().destroy();
            }
            AudioPlayActivity_ a = open(1, type);
            a.downloadButton.performClick();
            assertEquals(a.getString(R.string.dlg_005), dialogMessage());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Without a fill the video pays nothing: points stay 0, no screen starts and no file
            // is kept, for both networks.
            assertEquals(0, AppPreferences.getInstance().getIntegral());
            assertNull(shadowOf(a).getNextStartedActivity());
            assertFalse(new File(m, "s101.wav").exists());
        }
    }

    @Test
    public void popupSetsRingtoneOnceAllowedThenDeletes() throws Exception {
        // Registers a provider for the media store authority, so inserts and queries on MediaStore
        // URIs reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File kept = new File(m, "s101.wav");
        // An existing kept file plus its stored JSON make the clip count as downloaded, so the
        // download button opens the popup menu.
        new FileOutputStream(kept).close();
        AppPreferences.getInstance().putValue("s101.wav", JSON);
        AudioPlayActivity_ a = open(1, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        ShadowAppOpsManager ops = shadowOf(a.getSystemService(AppOpsManager.class));
        // With the write-settings op denied, the app may not change system settings.
        ops.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), a.getPackageName(), AppOpsManager.MODE_ERRORED);
        a.downloadButton.performClick();
        assertTrue(a.popupMenu.getMenu().performIdentifierAction(R.id.popup_ringtone, 0));
        // Without write-settings the user is sent to grant it, and nothing is set yet.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        assertEquals(0, rows(a, kept));

        // Once the op is allowed, the same menu entry inserts the file and sets it as the default
        // ringtone.
        ops.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), a.getPackageName(), AppOpsManager.MODE_ALLOWED);
        a.popupMenu.getMenu().performIdentifierAction(R.id.popup_ringtone, 0);
        assertEquals(a.getString(R.string.snackbar_001), snackbar(a));
        Cursor c = query(a, kept);
        assertTrue(c.moveToFirst());
        // The media row's title is "Audiwo_" followed by the play title.
        assertEquals("Audiwo_Classic 01", c.getString(c.getColumnIndex("title")));
        assertEquals(1, c.getInt(c.getColumnIndex("is_ringtone")));
        // The default ringtone is the content URI for the file's path plus the id in the row's
        // first column.
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUriForPath(kept.getPath()), c.getLong(0)),
                RingtoneManager.getActualDefaultRingtoneUri(a, RingtoneManager.TYPE_RINGTONE));

        // The contact entry picks a contact (request 1) and gives it the file as its ringtone.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "com.android.contacts");
        // The same provider class also serves the contacts authority, so the test can insert a
        // contact and read it back.
        ContentValues ann = new ContentValues();
        ann.put("display_name", "Ann");
        Uri contact = a.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, ann);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        a.downloadButton.performClick();
        a.popupMenu.getMenu().performIdentifierAction(R.id.popup_all, 0);
        // Replays the picker's answer, with the new contact's URI as the result data.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(contact));
        Cursor who = a.getContentResolver().query(contact, null, null, null, null);
        assertTrue(who.moveToFirst());
        // The contact's ringtone is the file's file URI, not its media store URI.
        assertEquals(Uri.fromFile(kept).toString(), who.getString(who.getColumnIndex("custom_ringtone")));

        a.downloadButton.performClick();
        a.popupMenu.getMenu().performIdentifierAction(R.id.popup_del, 0);
        // Delete removes the file and its media row, resets the stored JSON to "{}", and posts the
        // change event.
        assertFalse(kept.exists());
        assertEquals(0, rows(a, kept));
        assertEquals("{}", AppPreferences.getInstance().getValue("s101.wav"));
        // The delete is this test's first event, since the test placed the file itself rather than
        // downloading it.
        assertEquals(kept.getPath(), downloads.told.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The screen finishes itself within 600 ms of simulated time after the delete.
        assertTrue(a.isFinishing());
    }

    private static Cursor query(Activity a, File file) {
        // Looks the file up by its _data path in whichever audio content URI getContentUriForPath
        // picks for it.
        return a.getContentResolver().query(MediaStore.Audio.Media.getContentUriForPath(file.getPath()), null,
                "_data=?", new String[]{file.getPath()}, null);
    }

    private static int rows(Activity a, File file) {
        // The number of media rows for the file; 0 means none was inserted or the row was removed.
        return query(a, file).getCount();
    }
}
