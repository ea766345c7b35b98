/*
 * Opens the category in array slot 3 when the fourth image is tapped, using the c_004 string as
 * its title.
 */
package com.zenlalix.audiwo.ui.fragment;

import android.view.View;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.model.ItemCategory;

class FourthCategoryClickListener implements View.OnClickListener {
    final CategoryFragment categoryFragment;
    final ItemCategory[] categories;


    FourthCategoryClickListener(CategoryFragment fragment, ItemCategory[] items) {
        categoryFragment = fragment;
        categories = items;
    }
    @Override
    public void onClick(View view) {
        // showCategories creates this listener only when the array has at least four entries, so
        // slot 3 exists.
        categoryFragment.openCategory(categories[3].getIndex(), categoryFragment.getString(R.string.c_004));
    }
}
