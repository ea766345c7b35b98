/*
 * Opens the category in array slot 1 when the second image is tapped, using the c_002 string as
 * its title.
 */
package com.zenlalix.audiwo.ui.fragment;

import android.view.View;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.model.ItemCategory;

class SecondCategoryClickListener implements View.OnClickListener {
    final CategoryFragment categoryFragment;
    final ItemCategory[] categories;


    SecondCategoryClickListener(CategoryFragment fragment, ItemCategory[] items) {
        categoryFragment = fragment;
        categories = items;
    }
    @Override
    public void onClick(View view) {
        // The title comes from resources, while the index comes from the category entry.
        categoryFragment.openCategory(categories[1].getIndex(), categoryFragment.getString(R.string.c_002));
    }
}
