/*
 * Vertical LinearLayoutManager, created with a null Context, that refuses every vertical scroll by
 * returning false.
 */
package com.garnerex.retailer.feature.myearnings.fragment

import androidx.recyclerview.widget.LinearLayoutManager

class NonScrollingLayoutManager2 protected constructor() :
    LinearLayoutManager(null) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
