/*
 * Connects AudioTabFragment to the frag_audiotab layout. Tab titles are read from the tabs string
 * array during onCreate. Once the view exists, the toolbar, tab layout and pager are looked up and
 * setupTabs runs. onDestroyView drops every view reference, so a new view gets fresh ones.
 */
package com.zenlalix.audiwo.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlalix.audiwo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("ALL")
public final class AudioTabFragmentHolder
        extends AudioTabFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    private View rootView;

    public void onCreate(Bundle savedInstanceState) {
        // viewHelper is made current only around super.onCreate so the registration in
        // restoreInjection lands on it, and the earlier notifier is restored afterwards.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        restoreInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    public View findViewById(int id) {
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_audiotab, container, false);
        }
        return rootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        toolbar = null;
        tabLayout = null;
        viewPager = null;
    }

    private void restoreInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loaded before any view exists, so tabTitles is ready when setupTabs builds the pager
        // adapter; the activity is already attached during onCreate.
        tabTitles = getActivity().getResources().getStringArray(R.array.tabs);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHelper.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews finder) {
        toolbar = ((Toolbar) finder.findViewById(R.id.toolbar));
        tabLayout = ((TabLayout) finder.findViewById(R.id.tablayout));
        // The ViewPager's id in frag_audiotab is container.
        viewPager = ((ViewPager) finder.findViewById(R.id.container));
        // Runs on every view creation, so each new view gets a new list of three child fragments.
        setupTabs();
    }
}
