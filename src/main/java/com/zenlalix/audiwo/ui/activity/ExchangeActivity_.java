/*
 * Binds the exchange screen's views once a layout is set. onCreate makes this instance's notifier
 * current and registers the activity on it, then restores the previous notifier after
 * super.onCreate returns. The later setContentView call fires notifyViewChanged, which calls
 * onViewChanged. That looks up the toolbar, the button and the two text views, attaches the click
 * listener and runs setupViews. Every setContentView overload notifies, so setupViews always runs
 * with the fields already assigned.
 */
package com.zenlalix.audiwo.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenlalix.audiwo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views and the exchange button's click, then runs setupViews.
 */
public final class ExchangeActivity_
    extends ExchangeActivity
    implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so the swap must
        // come first or this activity would be registered on another notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        bindInjections_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the previous notifier is restored, so the notification this triggers goes
        // only to this activity's own notifier.
        setContentView(R.layout.activity_exchange);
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
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        exchangeButton = ((Button) hasViews.findViewById(R.id.btnExchange));
        integralText = ((TextView) hasViews.findViewById(R.id.txtIntegral));
        countText = ((TextView) hasViews.findViewById(R.id.txtCount));
        // findViewById gives null if the layout has no btnExchange, so the listener is attached
        // only when the button exists.
        if (exchangeButton != null) {
            exchangeButton.setOnClickListener(new ExchangeBinderClickListener(this));
        }
        setupViews();
    }
}
