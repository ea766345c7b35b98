/*
 * Builds a three-page tabbed screen: a ViewPager of child fragments with a TabLayout labelled from
 * tabTitles. setupTabs expects toolbar, tabLayout, viewPager and tabTitles to be set first, which
 * AudioTabFragmentHolder does before calling it.
 */
package com.zenlalix.audiwo.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.zenlalix.audiwo.adapter.MainPagerAdapter;
import com.zenlalix.library.util.VersionUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioTabFragment extends Fragment implements ViewPager.OnPageChangeListener {

    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    String[] tabTitles;
    private List<Fragment> fragments;
    private MainPagerAdapter pagerAdapter;

    public void setupTabs() {
        setHasOptionsMenu(true);
        // Below Marshmallow, the layout's toolbar becomes the activity's action bar; the cast
        // requires an AppCompatActivity host.
        if (!VersionUtils.isAtLeastMarshmallow()) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        }

        // Positions 0 to 2 fix the page order, and tabTitles is handed to the pager adapter
        // together with these pages.
        fragments = new ArrayList<>();
        fragments.add(0, new DownloadedItemFragmentInjected());
        fragments.add(1, new AudioMainFragment());
        fragments.add(2, new LocalRingtoneFragmentInjected());

        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages alive on either side, so switching tabs does not
        // destroy their views.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    public void onPageScrolled(int i, float v, int i1) {
    }

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageSelected(int i) {
    }

}
