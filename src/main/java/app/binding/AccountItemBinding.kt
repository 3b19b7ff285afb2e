package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.pridelor.merchant.R

/** Binding of account_item, the row of one added bank account in the employer account lists. */
class AccountItemBinding private constructor(
    private val rootView: LinearLayout,
    val btnAction: ImageView,
    val statusContainer: LinearLayout,
    val tvAccountHolder: TextView,
    val tvAccountName: TextView,
    val tvAccountNumber: TextView,
    val tvIfsc: TextView,
    val tvIfscCode: TextView,
    val tvRemarks: TextView,
    val tvStatus: TextView,
    val viewExtra: View
) : ViewBinding {
    /** The row's root layout, the view that an account click is sent for. */
    val llParent: LinearLayout get() = rootView

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): AccountItemBinding {
            val view = inflater.inflate(R.layout.account_item, parent, false)
            if (attachToParent) parent?.addView(view)
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return AccountItemBinding(
                view as LinearLayout, required(R.id.btnAction), required(R.id.statusContainer),
                required(R.id.tvAccountHolder), required(R.id.tvAccountName), required(R.id.tvAccountNumber),
                required(R.id.tvIfsc), required(R.id.tvIfscCode), required(R.id.tvRemarks), required(R.id.tvStatus),
                required(R.id.viewExtra)
            )
        }
    }
}
