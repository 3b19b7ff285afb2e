/*
 * Handles clicks for AccountTypeFragment, and viewID chooses the action. A value of 0 shows a
 * short snackbar anchored on the binding's bodyView Button. Any other value toggles the CheckBox
 * held as rootLayout of the ProfileHeaderBinding footer. Both paths need fragment.binding to be
 * non-null.
 */
package app.onboarding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import app.binding.ProfileHeaderBinding
import com.zalmevex.apblib.util.ResourceUtils
import com.pridelor.merchant.R
import com.google.android.material.snackbar.Snackbar

class AccountTypeClickListener(
    val fragment: AccountTypeFragment,
    val viewID: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when(viewID) {

            0 -> {
                Snackbar.make(fragment.binding!!.bodyView as Button,
                    ResourceUtils.getString(R.string.please_select_any_type_of_account),
                    Snackbar.LENGTH_SHORT).show()
            }

            else -> {
                ((fragment.binding!!.footerView as ProfileHeaderBinding).rootLayout as CheckBox).isChecked =
                    ((fragment.binding!!.footerView as ProfileHeaderBinding).rootLayout as CheckBox).isChecked.not()
            }
        }
    }
}
