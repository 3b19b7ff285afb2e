/*
 * Records a cash-denial choice on a SyroLioFragment: type 0 turns the denial flow off, and any
 * other type turns it on and retitles the screen. Both branches write the choice to
 * filterEnabledValues and to "CpDenialStatus" in AppUtils2's editor. Both then hide the choice
 * layout and, if the arguments carry "form_id", copy the context path and last merchant from them
 * before calling postFormData.
 */
package app.syrolio

import android.view.View
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ResourceUtils
import com.pridelor.merchant.R
import androidx.core.view.isVisible

class CashDenialClickListener(val syroLioFragment: SyroLioFragment, val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                syroLioFragment.filterEnabledValues = false
                AppUtils2.editor
                    .putBoolean("CpDenialStatus", false).apply()
                syroLioFragment.cashDenialLayout!!.isVisible = false
                // The arguments null check comes first because requireArguments throws when the
                // fragment has no arguments; with no "form_id" the choice is saved but no form is
                // posted.
                if (syroLioFragment.arguments != null && syroLioFragment.requireArguments().containsKey("form_id")) {
                    val formId = syroLioFragment.requireArguments().getString("form_id")
                    syroLioFragment.contextPath = syroLioFragment.requireArguments().getString("form_builder_context_path")
                    syroLioFragment.filterLabel = syroLioFragment.requireArguments().getString("lastTransactionMerchant")
                    syroLioFragment.postFormData(formId)
                }
            }

            else -> {
                syroLioFragment.filterEnabledValues = true
                AppUtils2.editor
                    .putBoolean("CpDenialStatus", true).apply()
                syroLioFragment.cashDenialLayout!!.isVisible = false
                // Only the denial branch changes the title; type 0 leaves the existing title in
                // place.
                syroLioFragment.titleView!!.text = ResourceUtils.getString(R.string.capture_cash_denial)
                if (syroLioFragment.arguments != null && syroLioFragment.requireArguments().containsKey("form_id")) {
                    val formId = syroLioFragment.requireArguments().getString("form_id")
                    syroLioFragment.contextPath = syroLioFragment.requireArguments().getString("form_builder_context_path")
                    syroLioFragment.filterLabel = syroLioFragment.requireArguments().getString("lastTransactionMerchant")
                    syroLioFragment.postFormData(formId)
                }
            }
        }
    }
}
