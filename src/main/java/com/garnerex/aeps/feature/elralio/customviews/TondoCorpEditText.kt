package com.garnerex.aeps.feature.elralio.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The micro-ATM screens' edittext, declared by class name in their layouts. */
class TondoCorpEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs)
