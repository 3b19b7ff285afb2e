package app.ui.text

import android.graphics.Typeface

/**
 * Typefaces loaded from the assets, keyed by their asset path, shared by the capitalizing text
 * views.
 */
object FontCache {
    val typefaces = HashMap<String, Typeface>()
}
