package app.binding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import com.zalmevex.apblib.view.SpinnerView

/** Binding of frag_utility_fields, filled by hand in WaterUtilityFieldsFragment. */
class UtilityFieldsBinding(
    root: LinearLayout,
    val fetchButton: Button,
    val ivBbpsLogo: View,
    val amountLayout: TextInputLayout,
    val numberLayout: TextInputLayout,
    val convenienceLayout: View,
    val amountContainer: RelativeLayout,
    val billerSpinner: SpinnerView,
    val bbpsComplaints: TextView,
    pspclLink: TextView,
    val convenienceAmount: TextView,
    val convenienceText: TextView,
    val errorText: TextView
) : ViewBinding {
    private val rootView: LinearLayout = root

    override fun getRoot(): View = rootView
}
