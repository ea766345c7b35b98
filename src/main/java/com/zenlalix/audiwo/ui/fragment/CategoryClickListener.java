/*
 * Turns a tap on a category cell into a call that opens that category's detail, passing its index
 * and its title.
 */
package com.zenlalix.audiwo.ui.fragment;

import android.view.View;

import com.zenlalix.audiwo.adapter.CategoryItemListener;
import com.zenlalix.audiwo.model.ItemCategory;

class CategoryClickListener implements CategoryItemListener {
    final CategoryGridFragment categoryFragment;

    CategoryClickListener(CategoryGridFragment categoryFragment) {
        this.categoryFragment = categoryFragment;
    }

    @Override
    public void onItemClick(View view, String position) {
        // A position that is not a number or is out of range throws here and is swallowed, so such
        // a tap does nothing.
        try {
            ItemCategory category = this.categoryFragment.categories.get(Integer.parseInt(position));
            this.categoryFragment.openCategoryDetail(category.getIndex(), category.getTitle());
            return;
        } catch (Exception ignored) {
        }
    }
}
