package com.garnerex.aeps.feature.elralio.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The micro-ATM screens' textview, declared by class name in their layouts. */
class TondoCorpTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
