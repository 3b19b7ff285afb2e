/*
 * Mutable holder for an optional text watcher and drawable, both null at first.
 */
package com.zalmevex.apblib.cms.dto

import android.graphics.drawable.Drawable
import android.text.TextWatcher

class EditTextTagData {
    var textWatcher: TextWatcher? = null
    var drawable: Drawable? = null
}
