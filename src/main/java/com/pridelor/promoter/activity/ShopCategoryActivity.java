/*
 * Lets the user pick a shop category. onCreate shows a progress dialog and submits a
 * ShopCategoryTask to a shared executor, and the response arrives through the EventBus subscriber
 * onGetShopCategory. A successful response fills the expandable list through CategoryAdapter. A
 * failed one is retried once, and a second failure finishes the activity with result code 5, while
 * back and up finish it with RESULT_CANCELED.
 */
package com.pridelor.promoter.activity;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ExpandableListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import adapter.CategoryAdapter;

import app.base.BaseActivity;

import com.zalmevex.apblib.formbuilder.view.ExpandableChildClickListener;
import com.pridelor.merchant.R;
import com.pridelor.promoter.response.ShopCategoryResponse;

import com.zalmevex.apblib.util.MainThreadHolder;
import app.bridge3.ExecutorHolder;

import org.greenrobot.eventbus.Subscribe;

import app.log.DialogUtils2;

import java.util.ArrayList;

import app.listeners.ClickListener;

import app.onboarding3.ShopCategoryTask;

public class ShopCategoryActivity extends BaseActivity {
    public Toolbar toolbar;
    public ExpandableListView categoryList;
    public ArrayList categories;
    /**
     * Set on the first failure, so each activity instance gets one automatic retry.
     */
    public boolean retryUsed = false;

    @Override
    public final void onBackPressed() {
        // The caller gets no category.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_category);
        MainThreadHolder.instance.d(this);
        // Starts empty so the field is non-null before the response arrives.
        categories = new ArrayList<>();
        toolbar = findViewById(R.id.tb_top);
        setSupportActionBar(toolbar);
        categoryList = findViewById(R.id.elvCategory);
        // The dialog stays up until onGetShopCategory dismisses it, whatever the outcome.
        DialogUtils2.showProgress(this);
        ExecutorHolder.executor.submit(new ShopCategoryTask());

        toolbar.setNavigationOnClickListener(new ClickListener(this, 15));
        categoryList.setOnChildClickListener(new ExpandableChildClickListener(this, 1));
    }

    @Subscribe
    public void onGetShopCategory(ShopCategoryResponse shopCategoryResponse) {
        // Dismissed first, so every branch starts with no dialog showing; the retry branch then
        // shows a fresh one.
        DialogUtils2.dismiss();
        if (shopCategoryResponse.isSuccessful()) {
            // Replaces the empty list from onCreate with the server's categories.
            categories = shopCategoryResponse.getResponseDTO().getCategories();
            CategoryAdapter categoryAdapter = new CategoryAdapter(categories);
            categoryList.setAdapter(categoryAdapter);
        } else {
            if (!retryUsed) {
                retryUsed = true;
                DialogUtils2.showProgress(this);
                ExecutorHolder.executor.submit(new ShopCategoryTask());
            } else {
                // Reached on the second failure; result code 5 lets the caller tell this case
                // apart from RESULT_CANCELED on back.
                setResult(5);
                finish();
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setTitle(getString(R.string.shop_category_promoter));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MainThreadHolder.instance.f(this);
    }

    @Override
    public final boolean onNavigateUp() {
        onBackPressed();
        // onBackPressed has already called finish before super runs.
        return super.onNavigateUp();
    }
}
