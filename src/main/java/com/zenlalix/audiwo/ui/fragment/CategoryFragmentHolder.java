/*
 * Connects CategoryFragment to the frag_audiocategorynew layout and puts its work on the right
 * threads. afterInject runs during onCreate. Once the view exists, the toolbar and four image
 * views are looked up and initView starts the load. loadCategories runs as a BackgroundExecutor
 * task. showCategories, which the OkHttp callback calls from its own thread, is posted to the UI
 * thread before any image view is touched.
 */
package com.zenlalix.audiwo.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.model.ItemCategory;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("ALL")
public final class CategoryFragmentHolder
        extends CategoryFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    private View rootView;

    public void onCreate(Bundle savedInstanceState) {
        // viewHelper is the current notifier only for the span of onCreate so restoreInjection
        // registers this fragment with it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        restoreInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    public View findViewById(int id) {
        // Null when no view exists, that is, before onCreateView or after onDestroyView.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The fragment inflates the layout itself when the superclass returns no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_audiocategorynew, container, false);
        }
        return rootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // The view references are dropped so a detached view is not kept, and the next
        // onViewChanged sets them again.
        rootView = null;
        toolbar = null;
        firstImage = null;
        secondImage = null;
        thirdImage = null;
        fourthImage = null;
    }

    private void restoreInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // afterInject runs before super.onCreate.
        afterInject();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the new view to onViewChanged, which looks up the views and calls initView.
        viewHelper.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews finder) {
        toolbar = ((Toolbar) finder.findViewById(R.id.toolbar));
        firstImage = ((ImageView) finder.findViewById(R.id.btnC1));
        secondImage = ((ImageView) finder.findViewById(R.id.btnC2));
        thirdImage = ((ImageView) finder.findViewById(R.id.btnC3));
        fourthImage = ((ImageView) finder.findViewById(R.id.btnC4));
        // Every view creation starts a new category request.
        initView();
    }

    public void showCategories(final ItemCategory[] categorys) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                // Posted with no delay to the main thread, where the image views can be changed.
                CategoryFragmentHolder.super.showCategories(categorys);
            }
        }, 0L);
    }

    public void loadCategories(final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    // Builds the cache and client off the main thread; the request itself is only
                    // enqueued, so this task ends before the reply arrives. Any Throwable goes to
                    // the default uncaught-exception handler.
                    CategoryFragmentHolder.super.loadCategories(url);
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
