/*
 * Vertical LinearLayoutManager, built with a null Context, that reports it can never scroll
 * vertically.
 */
package com.garnerex.retailer.feature.myearnings.adapters

import androidx.recyclerview.widget.LinearLayoutManager

class NonScrollingLayoutManager protected constructor() : LinearLayoutManager(null) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
