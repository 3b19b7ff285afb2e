package recharge

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.recharge.PackSelectionListener
import com.google.android.material.textfield.TextInputLayout

/**
 * The retailer recharge screen as the plan list reads it (MultiActionClickListener kind 9): a pack
 * picked in the list fills its amount field and closes its plan dialog. The mobile recharge tab
 * (app.recharge.RechargeMobileFragment) is this screen.
 */
open class RechargeFragment : Fragment(), PackSelectionListener {
    lateinit var amountInputLayout: TextInputLayout
    var packDialog: DialogFragment? = null
}
