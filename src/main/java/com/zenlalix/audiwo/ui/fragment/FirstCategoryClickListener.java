/*
 * Opens the category in array slot 0 when the first image is tapped, using the c_001 string as its
 * title.
 */
package com.zenlalix.audiwo.ui.fragment;

import android.view.View;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.model.ItemCategory;

class FirstCategoryClickListener implements View.OnClickListener {

    final CategoryFragment categoryFragment;
    final ItemCategory[] categories;


    FirstCategoryClickListener(CategoryFragment fragment, ItemCategory[] items) {
        categoryFragment = fragment;
        categories = items;
    }

    @Override
    public void onClick(View view) {
        // The title comes from resources rather than from the category entry.
        categoryFragment.openCategory(categories[0].getIndex(), categoryFragment.getString(R.string.c_001));
    }
}
