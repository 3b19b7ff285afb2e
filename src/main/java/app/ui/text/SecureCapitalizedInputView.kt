/*
 * Gives a SecureInputView the same cached font loading and optional title-casing as
 * CapitalizedTextView. It needs a non-null AttributeSet for its constructor.
 */
package app.ui.text

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import com.garnerex.retailer.core.secureView.SecureInputView
import java.util.regex.Pattern

abstract class SecureCapitalizedInputView(context: Context, attrs: AttributeSet) :
    SecureInputView(context, attrs) {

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
                // When the asset cannot be loaded, Typeface.DEFAULT is used but not cached, so
                // later views retry it.
                Typeface.DEFAULT
            }
    }

    // Capitalizes the first letter of every word when enabled.
    final override fun setText(text: CharSequence, type: TextView.BufferType) {
        val newText = if (shouldCapitalize()) {
            if (text.isNotEmpty()) {
                val buffer = StringBuffer()
                // Matches runs of ASCII letters regardless of case and rebuilds each as an
                // uppercase first letter plus a lowercase rest. Other characters, digits included,
                // pass through, so "aBC1def" becomes "Abc1Def".
                val m = Pattern.compile(
                    "([a-z])([a-z]*)",
                    Pattern.CASE_INSENSITIVE
                ).matcher(text)
                while (m.find()) {
                    m.appendReplacement(
                        buffer,
                        m.group(1)!!.uppercase() + m.group(2)!!.lowercase()
                    )
                }
                // Produces a String, so input spans are lost only when capitalizing; an empty
                // input also becomes a plain empty String.
                m.appendTail(buffer).toString()
            } else {
                ""
            }
        } else {
            text
        }
        super.setText(newText, type)
    }
}
