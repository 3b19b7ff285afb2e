package com.garnerex.retailer.core.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.zalmevex.apblib.util.AppUtil

/** A TextView in the app's regular font. */
class RegulerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        typeface = AppUtil.getTondoRegularFont(context)
    }
}
