/*
 * Plays, saves and shares one item that arrives as JSON. onCreate restores the title, path, JSON
 * and LOCALHOST flag from saved state or the intent, then parses the item. setupViews, run after
 * the views are bound, loads the cover and calls prepareSource, which derives the song URL, a
 * cache path and a path in the app's external "m" folder. Play uses the saved file, else the
 * cached copy, downloading into the cache first when neither exists. Download saves into the
 * external folder while the stored allowance exceeds the files there, and otherwise offers the
 * points exchange or a rewarded ad. Downloads run on background tasks and report back on the UI
 * thread through AudioPlayActivity_.
 */
package com.zenlalix.audiwo.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zenlalix.audiwo.BaseActivity;
import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.app.AppPreferences;
import com.zenlalix.audiwo.app.AudiwoApp;
import com.zenlalix.audiwo.bean.DownloadsChangedEvent;
import com.zenlalix.audiwo.model.ItemDetail;
import com.zenlalix.audiwo.util.AudioPlayer;
import com.zenlalix.audiwo.util.AdMobManager;
import com.zenlalix.audiwo.util.FacebookAdManager;
import com.zenlalix.audiwo.util.MediaStoreHelper;
import com.zenlalix.library.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class AudioPlayActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, LoadCallback {

    /**
     * Assigned by AudioPlayActivity_ in onViewChanged before setupViews runs.
     */
    Toolbar toolbar;
    ImageView coverImage;
    ImageView showButton;
    ImageButton playButton;
    ImageButton downloadButton;
    ImageButton shareButton;
    LinearLayout advContainer;

    PopupMenu popupMenu;

    String playTitle;
    String playPath;
    String playJson;
    /**
     * Absolute paths set by prepareSource. A file at localFilePath counts as saved, while the
     * cache file only backs playback.
     */
    String localFilePath;
    String cacheFilePath;
    /**
     * With config index 1 this is the file itself; with any other index it is a page that
     * scrapeAndDownload searches for the real link.
     */
    String songUrl;
    /**
     * When true, prepareSource hides the ad button and registers no ad callback.
     */
    boolean isLocalHost;

    ItemDetail item;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode" + requestCode + "resultCode" + resultCode);
        if (data != null) {
            // Request code 1 comes from the contact picker opened by the popup menu's contact
            // action.
            if (requestCode == 1) {
                Uri uri = data.getData();
                // localFilePath is the saved copy; the menu that leads here is only offered once
                // that file exists.
                MediaStoreHelper.getInstance().setContactRingtone(uri, localFilePath);
                Snackbar.make(downloadButton, getString(R.string.snackbar_004), Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the same keys that onCreate reads back, including LOCALHOST.
        outState.putString("playTitle", playTitle);
        outState.putString("playPath", playPath);
        outState.putString("playjson", playJson);
        outState.putBoolean("LOCALHOST", isLocalHost);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is preferred, and the intent is read only on a fresh start. LOCALHOST
        // defaults to false.
        if (savedInstanceState != null) {
            playTitle = savedInstanceState.getString("playTitle");
            playPath = savedInstanceState.getString("playPath");
            playJson = savedInstanceState.getString("playjson");
            isLocalHost = savedInstanceState.getBoolean("LOCALHOST");
        } else {
            Intent intent = getIntent();
            playTitle = intent.getStringExtra("playTitle");
            playPath = intent.getStringExtra("playPath");
            playJson = intent.getStringExtra("playjson");
            isLocalHost = intent.getBooleanExtra("LOCALHOST", false);
        }
        // 解析json
        item = new Gson().fromJson(playJson, ItemDetail.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // showPopupMenu builds a new menu each time, so the old one is dismissed and dropped on
        // pause.
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the shared AudioPlayer whenever the screen stops, and resets the button so it
        // no longer shows pause.
        AudioPlayer.getInstance().release();
        playButton.setImageResource(R.mipmap.ic_play_circle_filled_black_24dp);
    }

    public void setupViews() {
        toolbar.setTitle(item.getSong());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        // The item's album value fills the config's picture template, and Glide center-crops the
        // result into the cover view.
        String url = String.format(AudiwoApp.getConfig().getPicUrl(), item.getAlbumUrl());
        Glide.with(this).load(url).centerCrop().into(coverImage);

        // Must run before any click: onClick and startPlayback read the paths and songUrl set
        // here.
        prepareSource();
        // Same banner choice as the detail screen: ADV type 1 uses AdMobManager, and any other
        // value uses FacebookAdManager.
        if (AudiwoApp.getConfig().getADVType() == 1) {
            advContainer.addView(AdMobManager.getInstance().createBanner(1));
        } else {
            advContainer.addView(FacebookAdManager.getInstance().createBanner(1));
        }
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgShow:
                // Asks first, then shows an interstitial.
                showInterstitialDialog();
                break;
            case R.id.imgPlay:
                Logger.d("imgPlay");
                startPlayback();
                break;
            case R.id.imgDownload:
                final File localFile = new File(localFilePath);
                // A file that is already saved opens the menu of uses instead of downloading
                // again.
                if (localFile.exists()) {
                    showPopupMenu();
                } else {
                    // used counts the entries in the local folder. A new download is allowed only
                    // while asize is larger, e.g. asize 5 with 4 files allows a fifth, while 5
                    // with 5 does not.
                    int used = localFile.getParentFile().listFiles().length;
                    int asize = AppPreferences.getInstance().getAsize();
                    if (asize > used) {
                        final File cacheFile = new File(cacheFilePath);
                        if (cacheFile.exists()) {
                            // A copy cached by earlier playback is copied rather than fetched
                            // again; onDownloadComplete runs only if the copy succeeded.
                            if (FileUtils.copyFile(cacheFilePath, localFilePath)) {
                                onDownloadComplete();
                            }
                        } else {
                            // The icon changes while the download runs. completeDownload true
                            // makes the fetch end in onDownloadComplete, which sets the saved
                            // icon.
                            downloadButton.setImageResource(R.mipmap.ic_play_for_work_black_24dp);
                            downloadSong(localFile, songUrl, true, false);
                        }
                    } else {
                        // Once the allowance is used up, a positive point balance leads to the
                        // exchange screen and no points lead to the rewarded video offer.
                        if (AppPreferences.getInstance().getIntegral() > 0 && AppPreferences.getInstance().getAsize() <= used) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AudioPlayActivity.this);
                            builder.setMessage(R.string.dlg_006);
                            // An empty listener still lets the button close the dialog.
                            builder.setNegativeButton(R.string.dlg_003, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.setPositiveButton(R.string.dlg_002, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(AudioPlayActivity.this, ExchangeActivity_.class));
                                }
                            });
                            builder.show();
                        } else {
                            showRewardVideoDialog();
                        }
                    }
                }
                break;
            case R.id.imgShare:
                // The shared text is share_002 followed by the package name. The subject is
                // share_001 formatted with the app name; String.format never returns null, so the
                // subject is always set.
                Intent it = new Intent(Intent.ACTION_SEND);
                it.setType("text/plain");
                String appName = String.format(getString(R.string.share_001), getString(R.string.app_name));
                it.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_002) + getPackageName());
                if (appName != null) {
                    it.putExtra(Intent.EXTRA_SUBJECT, appName);
                }
                startActivity(Intent.createChooser(it, getString(R.string.share_000)));
                break;
        }
    }

    private void prepareSource() {
        // A LOCALHOST item hides the ad button. Otherwise, with interstitials on, the button shows
        // at once if one is already loaded, and this activity is registered so the manager can
        // call onLoaded or onFailed later.
        if (isLocalHost) {
            onFailed();
        } else {
            // 准备插屏广告
            if (AudiwoApp.getConfig().getADVInterstitialShow() == 1) {
                if (AudiwoApp.getConfig().getADVType() == 1 ? AdMobManager.getInstance().isInterstitialLoaded()
                        : FacebookAdManager.getInstance().isInterstitialLoaded())
                    onLoaded();
                if (AudiwoApp.getConfig().getADVType() == 1) {
                    AdMobManager.getInstance().setCallback(this);
                } else {
                    FacebookAdManager.getInstance().setCallback(this);
                }
            }
        }
        // 下载链接
        if (AudiwoApp.getConfig().getIndex() == 1) {
            songUrl = String.format(AudiwoApp.getConfig().getSongUrl(), item.getSourceFile());
        } else {
            songUrl = String.format(AudiwoApp.getConfig().getSongUrl(), item.getSongTimestamp(), item.getSourceFile());
        }
        // 缓存文件
        final File cacheDirectory = getCacheDir();
        // Both paths go through resolveInDirectory, so a source name containing separators or ".."
        // still yields a path inside the chosen folder.
        cacheFilePath = resolveInDirectory(cacheDirectory, item.getSourceFile());

        // 本地目录
        final File localDirectory = getExternalFilesDir("m");
        localFilePath = resolveInDirectory(localDirectory, item.getSourceFile());

        Logger.d(localFilePath);

        final File localFile = new File(localFilePath);
        // A file that was saved earlier shows the saved icon at once.
        if (localFile.exists()) {
            downloadButton.setImageResource(R.mipmap.ic_adjust_black_24dp);
        }
    }

    /**
     * Returns directory joined with name when the canonical result lies under the directory's
     * canonical path plus a separator, e.g. "a/b.mp3" under /cache gives /cache/a/b.mp3. The
     * separator stops a sibling such as /cache2 from passing. Otherwise, or when canonicalizing
     * fails, only the last segment is kept, so "../x.mp3" becomes /cache/x.mp3. A last segment
     * that is empty, "." or ".." becomes "_".
     */
    private static String resolveInDirectory(File directory, String name) {
        File file = new File(directory, name);
        try {
            String base = directory.getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(base)) {
                return file.getAbsolutePath();
            }
        } catch (IOException e) {
            Logger.d(e.getMessage());
        }
        String fileName = new File(name).getName();
        if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
            fileName = "_";
        }
        return new File(directory, fileName).getAbsolutePath();
    }

    private void startPlayback() {
        final File localFile = new File(localFilePath);
        // A saved file is played directly. Otherwise the player's source is pointed at the cache
        // path even before the file exists, so a download there with playWhenDone true can start
        // playback once the file is written.
        if (localFile.exists()) {
            AudioPlayer.getInstance().setSource(localFile);
            // Resets the play icon when the track ends.
            AudioPlayer.getInstance().getPlayer().setOnCompletionListener(this);
            togglePlayPause();
        } else {
            final File cacheFile = new File(cacheFilePath);
            AudioPlayer.getInstance().setSource(cacheFile);
            AudioPlayer.getInstance().getPlayer().setOnCompletionListener(this);
            if (cacheFile.exists()) {
                togglePlayPause();
            } else {
                downloadSong(cacheFile, songUrl, false, true);
            }
        }
    }

    @UiThread
    public void onDownloadComplete() {
        // The item's JSON is stored under its source file name, and subscribers get a
        // DownloadsChangedEvent with the local path.
        downloadButton.setImageResource(R.mipmap.ic_adjust_black_24dp);
        AppPreferences.getInstance().putValue(item.getSourceFile(),playJson);
        EventBus.getDefault().post(new DownloadsChangedEvent(localFilePath));
        // Goes through the subclass, which runs this blocking request as a background task.
        reportDownload();
    }

    public void reportDownload() {
        // Only items with an index other than 1 are reported. The source file fills the config's
        // report template, the request is sent synchronously, its result is ignored, and failures
        // are only logged.
        if (AudiwoApp.getConfig().getIndex() != 1) {
            try {
                String url = String.format(AudiwoApp.getConfig().getPicDWUrl(), item.getSourceFile());
                new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            } catch (IOException e) {
                Logger.d(e.getMessage());
            }
        }
    }

    public void downloadSong(File file, String url, boolean completeDownload, boolean playWhenDone) {
        // Index 1 means the URL is the file itself. Other indexes mean it is a page that must be
        // searched for the link first. Both calls become background tasks through the subclass.
        if (AudiwoApp.getConfig().getIndex() == 1) {
            fetchAndDownload(file, url, completeDownload, playWhenDone);
        } else {
            scrapeAndDownload(file, url, completeDownload, playWhenDone);
        }
    }

    public void scrapeAndDownload(File file, String url, boolean completeDownload, boolean playWhenDone) {
        Logger.d(url);
        try {
            // The page is fetched with a desktop browser User-Agent header.
            final Document document = Jsoup.connect(url)
                    .header("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:42.0) Gecko/20100101 Firefox/42.0")
                    .get();
            final String html = document.html();
            final int start = html.indexOf("https");
            final int end = html.lastIndexOf("BT") + 2;
            String link = html.substring(start, end);
            fetchAndDownload(file, link, completeDownload, playWhenDone);
        } catch (Exception e) {
            // nothing is downloaded when the page holds no link
        }
    }

    /**
     * Runs on a background task via the subclass. enqueue then reads the body on an OkHttp thread,
     * and the body is copied to file in 1024-byte chunks.
     */
    public void fetchAndDownload(final File file, String url, final boolean completeDownload, final boolean playWhenDone) {
        Logger.d(url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            // On a network failure no file is created and no callback runs.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream input = null;
                OutputStream output = null;
                byte data[] = new byte[1024];
                try {
                    input = response.body().byteStream();
                    // An error status such as 404 is not the song, so its body is not saved.
                    if (!response.isSuccessful())
                        throw new IOException("HTTP " + response.code());
                    // Creates the file or truncates an existing one, so a repeated download starts
                    // from empty.
                    output = new FileOutputStream(file);
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    // completeDownload takes precedence over playWhenDone. Both calls go through
                    // AudioPlayActivity_, which posts them to the UI thread.
                    if (completeDownload) {
                        onDownloadComplete();
                    } else {
                        if (playWhenDone)
                            togglePlayPause();
                    }
                } catch (IOException e) {
                    // a failed download is dropped, and so is any part of it already written
                    file.delete();
                } finally {
                    try {
                        if (null != output)
                            output.close();
                        if (null != input)
                            input.close();
                    } catch (IOException e) {
                        // closing errors are ignored
                    }
                }
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Called by the MediaPlayer when the track ends.
        playButton.setImageResource(R.mipmap.ic_play_circle_filled_black_24dp);
    }

    @UiThread
    public void togglePlayPause() {
        try {
            if (AudioPlayer.getInstance().getPlayer().isPlaying()) {
                playButton.setImageResource(R.mipmap.ic_play_circle_filled_black_24dp);
                AudioPlayer.getInstance().stop();
            } else {
                playButton.setImageResource(R.mipmap.ic_pause_circle_filled_black_24dp);
                AudioPlayer.getInstance().load();
            }
        } catch (Exception e) {
            Toast.makeText(AudioPlayActivity.this, R.string.msg_006, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The menu's items are handled by PopupMenuItemClickListener.
     */
    public void showPopupMenu() {
        // The menu's listener receives the app name, an underscore and the song title.
        final String nameTitle = getString(R.string.app_name) + "_" + item.getSong();
        popupMenu = new PopupMenu(this, downloadButton);
        popupMenu.getMenuInflater().inflate(R.menu.menu_popup, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenuItemClickListener(this, nameTitle));
        popupMenu.show();
    }

    /**
     * Offered when the allowance is used up and there are no points. If rewarded video is enabled
     * and an ad is loaded, it is shown. Otherwise loadAd is called and show follows immediately.
     */
    private void showRewardVideoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AudioPlayActivity.this);
        builder.setMessage(R.string.dlg_005);
        builder.setNegativeButton(R.string.dlg_003, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton(R.string.dlg_004, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // ADV type 1 uses AdMobManager, and any other value uses FacebookAdManager.
                if (AudiwoApp.getConfig().getADVType() == 1) {
                    if (AudiwoApp.getConfig().getADVRewardVideoShow() == 1 && AdMobManager.getInstance().isAdLoaded()) {
                        AdMobManager.getInstance().show();
                    } else {
                        AdMobManager.getInstance().loadAd();
                        AdMobManager.getInstance().show();
                    }
                } else {
                    if (AudiwoApp.getConfig().getADVRewardVideoShow() == 1 && FacebookAdManager.getInstance().isAdLoaded()) {
                        FacebookAdManager.getInstance().show();
                    } else {
                        FacebookAdManager.getInstance().loadAd();
                        FacebookAdManager.getInstance().show();
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * Asks before showing an interstitial. The same load-then-show fallback applies as in
     * showRewardVideoDialog.
     */
    private void showInterstitialDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AudioPlayActivity.this);
        builder.setMessage(R.string.dlg_007);
        builder.setNegativeButton(R.string.dlg_003, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.dlg_004, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (AudiwoApp.getConfig().getADVType() == 1) {
                    if (AudiwoApp.getConfig().getADVInterstitialShow() == 1 && AdMobManager.getInstance().isInterstitialLoaded()) {
                        AdMobManager.getInstance().showInterstitial();
                    } else {
                        AdMobManager.getInstance().loadInterstitial();
                        AdMobManager.getInstance().showInterstitial();
                    }
                } else {
                    if (AudiwoApp.getConfig().getADVInterstitialShow() == 1 && FacebookAdManager.getInstance().isInterstitialLoaded()) {
                        FacebookAdManager.getInstance().showInterstitial();
                    } else {
                        FacebookAdManager.getInstance().loadInterstitial();
                        FacebookAdManager.getInstance().showInterstitial();
                    }
                }
            }
        });
        builder.show();
    }

    @Override
    public void onLoaded() {
        showButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailed() {
        // Also called directly by prepareSource for LOCALHOST items.
        showButton.setVisibility(View.GONE);
    }
}
