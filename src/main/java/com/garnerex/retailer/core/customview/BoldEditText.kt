package com.garnerex.retailer.core.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.zalmevex.apblib.util.AppUtil

/** An EditText in the app's bold font. */
class BoldEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        typeface = AppUtil.getTondoBoldFont(context)
    }
}
