/*
 * Binds the views of AudioPlayActivity, wires its buttons and moves its work between threads with
 * AndroidAnnotations' executors. onCreate runs the parent's onCreate under this activity's
 * notifier and then sets the layout. Setting the layout triggers onViewChanged, which binds the
 * views, sends the four buttons to the parent's onClick and calls setupViews. onDownloadComplete
 * and togglePlayPause are posted to the UI thread, while reportDownload, scrapeAndDownload and
 * fetchAndDownload run as background tasks. That lets the download code on OkHttp threads call the
 * UI methods directly.
 */
package com.zenlalix.audiwo.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlalix.audiwo.R;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AudioPlayActivity_
    extends AudioPlayActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity's own notifier; every setContentView overload tells its listeners about the
     * new views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only while listener registration and the parent's onCreate run;
        // the previous one is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        bindInjections_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so item is already parsed when setupViews reads
        // it through onViewChanged.
        setContentView(R.layout.activity_audioplay);
    }

    private void bindInjections_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * HasViews asks for the plain View lookup; the activity's own is generic.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content-view change rebinds the views and runs setupViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All views are bound before setupViews, which uses several of them without null checks.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        coverImage = ((ImageView) hasViews.findViewById(R.id.imgCover));
        showButton = ((ImageView) hasViews.findViewById(R.id.imgShow));
        playButton = ((ImageButton) hasViews.findViewById(R.id.imgPlay));
        downloadButton = ((ImageButton) hasViews.findViewById(R.id.imgDownload));
        shareButton = ((ImageButton) hasViews.findViewById(R.id.imgShare));
        advContainer = ((LinearLayout) hasViews.findViewById(R.id.adv));
        // Each button is wired only if the layout has it. All four forward to the parent's
        // onClick, which tells them apart by view id.
        if (showButton!= null) {
            showButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AudioPlayActivity_.this.onClick(view);
                }

            }
            );
        }
        if (playButton!= null) {
            playButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AudioPlayActivity_.this.onClick(view);
                }

            }
            );
        }
        if (downloadButton!= null) {
            downloadButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AudioPlayActivity_.this.onClick(view);
                }

            }
            );
        }
        if (shareButton!= null) {
            shareButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AudioPlayActivity_.this.onClick(view);
                }

            }
            );
        }
        setupViews();
    }

    @Override
    public void onDownloadComplete() {
        // fetchAndDownload calls this from an OkHttp thread, and the parent changes the download
        // icon, so the parent's version is always posted to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AudioPlayActivity_.super.onDownloadComplete();
            }

        }, 0L);
    }

    @Override
    public void togglePlayPause() {
        // fetchAndDownload calls this off the UI thread, and the parent changes playButton, so the
        // parent's version is always posted to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AudioPlayActivity_.super.togglePlayPause();
            }

        }, 0L);
    }

    @Override
    public void reportDownload() {
        // The parent makes a blocking network call, so it runs as a background task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                AudioPlayActivity_.super.reportDownload();
            }

        });
    }

    @Override
    public void scrapeAndDownload(final File file, final String url, final boolean completeDownload, final boolean playWhenDone) {
        // The page fetch blocks, so it runs as a background task. Its inner fetchAndDownload call
        // comes back through the override below and becomes another task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


                @Override
                public void execute() {
                    AudioPlayActivity_.super.scrapeAndDownload(file, url, completeDownload, playWhenDone);
                }

            }
        );
    }

    @Override
    public void fetchAndDownload(final File file, final String url, final boolean completeDownload, final boolean playWhenDone) {
        // The parent only enqueues the OkHttp request from this task; the body is read later on an
        // OkHttp thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


                @Override
                public void execute() {
                    AudioPlayActivity_.super.fetchAndDownload(file, url, completeDownload, playWhenDone);
                }

            }
        );
    }

}
