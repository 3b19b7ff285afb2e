/*
 * Handles taps on child rows of an expandable list, with the behavior chosen by the mode fixed at
 * construction. Mode 0 passes every tap to the host's childSelected and returns its answer. Any
 * other mode treats the tap as a category pick: it looks up the tapped group's Category and the
 * child's SubCategory from the host's categories list, returns their ids and names to the caller
 * as the activity result, and closes the host. The host must be of the class that its mode casts
 * to, or the tap throws ClassCastException.
 */
package com.zalmevex.apblib.formbuilder.view;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.promoter.activity.ShopCategoryActivity;
import com.pridelor.promoter.dto.Category;
import com.pridelor.promoter.dto.SubCategory;

public final class ExpandableChildClickListener implements ExpandableListView.OnChildClickListener {

    /**
     * Only 0 is special; every other value, negative ones included, takes the category-pick
     * branch.
     */
    public final int mode;
    public final AppCompatActivity host;

    public ExpandableChildClickListener(AppCompatActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v,
                                      int groupPosition, int childPosition, long id) {
        switch (mode) {
            case 0:
                return ((SelectOptionActivity) host)
                        .childSelected(parent, v, groupPosition, childPosition, id);
            default: {
                // Return the picked category and sub-category to the caller
                ShopCategoryActivity activity = (ShopCategoryActivity) host;
                Category category = (Category) activity.categories.get(groupPosition);
                SubCategory sub = ((Category) activity.categories.get(groupPosition)).getSubCategories().get(childPosition);
                Intent i = new Intent();
                i.putExtra("catId", category.getCategoryId());
                i.putExtra("catName", category.getCategoryName());
                i.putExtra("subCatId", sub.getSubcategoryId());
                i.putExtra("subCatName", sub.getSubcategoryName());
                // setResult must come before finish so that the extras reach the calling activity
                // when the host closes.
                activity.setResult(AppCompatActivity.RESULT_OK, i);
                activity.finish();
                return true;
            }
        }
    }
}
