package com.zenlalix.audiwo.ui.fragment;

import android.view.View;

import com.zenlalix.audiwo.adapter.CategoryItemListener;
import com.zenlalix.audiwo.model.ItemCategory;

class CategoryClickListener implements CategoryItemListener {
    final CategoryFragment2 categoryFragment;

    CategoryClickListener(CategoryFragment2 paramCategoryFragment) {
        this.categoryFragment = paramCategoryFragment;
    }

    @Override
    public void onItemClick(View paramView, String paramString) {
        try {
            ItemCategory localItemCategory = this.categoryFragment.categories.get(Integer.parseInt(paramString));
            this.categoryFragment.openCategoryDetail(localItemCategory.getIndex(), localItemCategory.getTitle());
            return;
        } catch (Exception localException) {
        }
    }
}
