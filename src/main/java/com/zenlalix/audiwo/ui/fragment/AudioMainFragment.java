/*
 * Binds AudioListFragment to the frag_audiomain layout and puts its work on the right threads.
 * Once the view exists, the message text and RecyclerView are looked up and setupRecycler runs.
 * loadSysAudio then runs as a BackgroundExecutor task, so the MediaStore queries stay off the main
 * thread. refreshAdapter is posted to the UI thread, where the adapter is updated, and
 * onDestroyView drops every view reference.
 */
package com.zenlalix.audiwo.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.model.SysDetail;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("ALL")
public final class AudioMainFragment
        extends AudioListFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    private View rootView;

    public void onCreate(Bundle savedInstanceState) {
        // viewHelper is the current notifier only for the span of onCreate, so restoreInjection
        // registers this fragment with it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        restoreInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    /**
     * Returns null before onCreateView and after onDestroyView.
     */
    public View findViewById(int id) {
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment inflates frag_audiomain itself when the superclass supplies no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_audiomain, container, false);
        }
        return rootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Cleared so that onEvent's null check skips emptyText while no view exists.
        emptyText = null;
        recyclerView = null;
    }

    private void restoreInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which looks up the views and runs setupRecycler on every view
        // creation.
        viewHelper.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews finder) {
        emptyText = ((TextView) finder.findViewById(R.id.txtMsg));
        recyclerView = ((RecyclerView) finder.findViewById(R.id.recyler_view));
        setupRecycler();
    }

    public void refreshAdapter(final List<SysDetail> loaded) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                // Posted to the main thread with no delay; loaded is the list built on the
                // background thread.
                AudioMainFragment.super.refreshAdapter(loaded);
            }
        }, 0L);
    }

    public void loadSysAudio() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    // Runs the queries and sorting off the main thread; any Throwable goes to the
                    // default uncaught-exception handler.
                    AudioMainFragment.super.loadSysAudio();
                    return;
                } catch (Throwable throwable) {
                    Thread
                            .currentThread()
                            .getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }
}
