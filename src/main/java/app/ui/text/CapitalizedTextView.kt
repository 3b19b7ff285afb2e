/*
 * Base for text views that load a named font asset and can rewrite text into title case on every
 * setText. Subclasses supply fontName and shouldCapitalize, and the init block reads fontName
 * during construction. FontCache.typefaces is shared, so a font that loaded successfully is reused
 * by later views instead of being read from assets again.
 */
package app.ui.text

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import java.util.regex.Pattern

abstract class CapitalizedTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {

    abstract val fontName: String
    abstract fun shouldCapitalize(): Boolean

    init {
        // Loads the font from the assets once and keeps it in the shared cache.
        val font = fontName
        typeface = FontCache.typefaces[font]
            ?: try {
                Typeface.createFromAsset(this.context.assets, font).also { typeface ->
                    FontCache.typefaces[font] = typeface
                }
            } catch (e: Exception) {
                // A failed load falls back to Typeface.DEFAULT without caching it, so the next
                // view with the same fontName tries the asset again.
                Typeface.DEFAULT
            }
    }

    // Capitalizes the first letter of every word when enabled.
    final override fun setText(
        text: CharSequence,
        type: TextView.BufferType) {
        val newText =
            if (shouldCapitalize()) {
                if (text.isNotEmpty()) {
                    val b = StringBuffer()
                    // Words are runs of ASCII letters with case ignored; any other character ends
                    // a word and is copied unchanged by appendReplacement and appendTail. Example:
                    // "hELLO wORLD-foo" becomes "Hello World-Foo", and "don't" becomes "Don'T".
                    val m = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(text)
                    while (m.find()) {
                        m.appendReplacement(
                            b,
                            m.group(1)!!.uppercase() + m.group(2)!!
                                .lowercase()
                        )
                    }
                    // The rewritten text is a plain String, so spans in the incoming CharSequence
                    // are dropped. When capitalizing is off, the original CharSequence passes
                    // through with its spans.
                    m.appendTail(b).toString()
                } else {
                    ""
                }
            } else {
                text
            }
        super.setText(newText, type)
    }
}
