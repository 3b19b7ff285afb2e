package app.retailer.util

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.ralbevex.onboarding.utils.DialogUtils
import observer.BeneficiaryObserver

// Kind 2 of DialogButtonClickListener's onClick, moved here unchanged and left out of the build: no
// source builds DialogButtonClickListener with it, and DialogUtils has no onShopOkClicked.
private fun onClick(type: Int, fragment: Any?, view1: Any?, view2: Any?, view3: Any?, context: Context?, view: View?) {
        when (type) {
            2->{
                // The clicked view is passed through as the last argument.
                DialogUtils.onShopOkClicked(
                    view1 as BeneficiaryObserver,
                    fragment as (String) -> Unit,
                    view2 as DialogInterface.OnClickListener,
                    view3 as AlertDialog ,
                    context as Context,
                    view
                )
            }
        }
}
