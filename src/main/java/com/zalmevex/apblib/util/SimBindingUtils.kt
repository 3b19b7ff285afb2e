/*
 * Each call installs a new 500 ms debounced listener with its own click timestamp, and it replaces
 * the view's previous click listener.
 */
package com.zalmevex.apblib.util

import android.view.View
import kotlin.jvm.internal.Ref

fun View.onClickWithSimBindingCheck(listener: (View) -> Unit) {
    val lastClickTime = Ref.LongRef()
    val debouncedListener = DebouncedClickListener(lastClickTime, 500, listener)
    this.setOnClickListener(debouncedListener)

}
