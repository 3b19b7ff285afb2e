package com.garnerex.aeps.feature.elralio.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** The micro-ATM screens' button, declared by class name in their layouts. */
class TondoCorpButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs)
