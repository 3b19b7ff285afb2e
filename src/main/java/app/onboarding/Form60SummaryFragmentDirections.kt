package app.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pridelor.merchant.R
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock

/**
 * Where the Form 60 summary leads, in the form Safe Args gives its directions: the e-sign step,
 * which gets the same AadhaarBlock under "aadhaarBlock".
 */
class Form60SummaryFragmentDirections private constructor() {

    private class ActionEsignFragment(val aadhaarBlock: AadhaarBlock?) : NavDirections {
        override val actionId: Int
            get() = R.id.action_esignFragment

        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("aadhaarBlock", aadhaarBlock) }
    }

    companion object {
        @JvmStatic
        fun actionEsignFragment(aadhaarBlock: AadhaarBlock?): NavDirections = ActionEsignFragment(aadhaarBlock)
    }
}
