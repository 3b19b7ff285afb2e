/*
 * Holds one input row: a label, a text view for the original value and a SecureInputView editor,
 * all cast from views of a ToolbarBinding. The root must be a LinearLayout, and any view of a
 * different type throws when the holder is built.
 */
package app.cms.adapter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ToolbarBinding
import com.zalmevex.apblib.view.TypefaceTextView
import com.garnerex.retailer.core.secureView.SecureInputView

class InputRowViewHolder(
   view: ToolbarBinding
) : RecyclerView.ViewHolder(view.root as LinearLayout) {

    val label: TypefaceTextView = view.ivDownloadMenu as TypefaceTextView
   val originalValue: TypefaceTextView = view.toolbar as TypefaceTextView
    val editText: SecureInputView = view.ivBack as SecureInputView

    }
