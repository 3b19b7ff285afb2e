/*
 * Immutable holder of five int values for one card item, set once in the constructor and read back
 * through getters.
 */
package com.pridelor.merchant.feature.splash.model;

public class CardItem {
    private int mTitleBold;
    private int mDescBold;
    private int mItemtype;
    private int mTitleResource;
    private int mTextResource;

    /**
     * The argument order is item type, title, title bold, description bold, text, which differs
     * from the field order, so callers must follow this order.
     */
    public CardItem(int itemType, int titleResource, int mTitleBold,int mDescBold, int textResource) {
        mItemtype = itemType;
        this.mTitleBold = mTitleBold;
        mTitleResource = titleResource;
        mTextResource = textResource;
        this.mDescBold = mDescBold;
    }
    public int getTitleBold() {
        return mTitleBold;
    }
    public int getDescBold() {
        return mDescBold;
    }
    public int getItemType() {
        return mItemtype;
    }

    public int getText() {
        return mTextResource;
    }

    public int getTitle() {
        return mTitleResource;
    }
}
