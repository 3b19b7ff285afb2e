package app.cms.adapter

import android.view.View
import app.syrolio.SummaryFragment

/**
 * The screen behind the editable TVS summary rows. The post button's tap goes on to the CMS
 * summary once every row passes its checks and no PAN details are still needed.
 */
interface FormItemListener {
    fun onLeftButtonEvent(view: View?) {
        val fragment = this as SummaryFragment
        if (fragment.validateFields() && !fragment.validatePanRequirement()) {
            fragment.navigateToNextFragment()
        }
    }
}
