/*
 * Holds three header text views cast from the binding's btnSubmit, rvLanguage and tvEnterYourLabel
 * views. The holder throws when it is built if the root is not a LinearLayout or any of those
 * views is not a TypefaceTextView.
 */
package app.cms.adapter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.SoundboxLanguageSelectBinding
import com.zalmevex.apblib.view.TypefaceTextView

class HeaderViewHolder(
    view: SoundboxLanguageSelectBinding
) : RecyclerView.ViewHolder(view.root as LinearLayout) {

        val header1 :TypefaceTextView = view.btnSubmit as TypefaceTextView
        val header2 :TypefaceTextView = view.rvLanguage as TypefaceTextView
    val header3 :TypefaceTextView = view.tvEnterYourLabel as TypefaceTextView
}
