package app.cms.adapter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.SoundboxLanguageSelectBinding
import com.zalmevex.apblib.view.TypefaceTextView

class HeaderViewHolder(
    view: SoundboxLanguageSelectBinding
) : RecyclerView.ViewHolder(view.root as LinearLayout) {

        /**
         * Each header view must be a TypefaceTextView, or construction fails.
         */
        val header1 :TypefaceTextView = view.itemHeader1 as TypefaceTextView
        val header2 :TypefaceTextView = view.itemHeader2 as TypefaceTextView
    val header3 :TypefaceTextView = view.itemHeader3 as TypefaceTextView
}
