/*
 * Does the view lookups for MainActivity. onCreate installs this instance's own notifier while the
 * parent's onCreate runs, registers itself as its listener, then puts the previous notifier back.
 * Every setContentView variant then fires the notifier, which calls onViewChanged to look up the
 * toolbar and navigation and to run setupViews. So views are bound, and setupViews runs, once per
 * setContentView call.
 */
package com.zenlalix.audiwo;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views after setContentView, then runs setupViews.
 */
public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier makes the registration in bindInjections_ land on it and not
        // on whatever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        bindInjections_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate is what triggers the binding and setupViews.
        setContentView(R.layout.activity_main);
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
        // Both ids must exist in activity_main, because setupViews uses these views without null
        // checks.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        navigation = ((BottomNavigationView) hasViews.findViewById(R.id.navigation));
        setupViews();
    }
}
