/*
 * Serves a fixed list of fragments to a view pager, with a matching array of tab titles; the
 * adapter keeps both as references exactly as given.
 */
package com.zenlalix.audiwo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment, titled by the entry of titles at the same position.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final List<Fragment> fragments;

    public MainPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry for every fragment; an array shorter than the list throws
        // ArrayIndexOutOfBoundsException for the extra pages.
        return titles[position];
    }
}
