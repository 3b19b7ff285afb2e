/*
 * Turns each load result into screen changes: it first closes the progress dialog, then on success
 * clears the stored URL, the title, the banner and the list, and on a request error either clears
 * the session and closes the activity or steps back one screen.
 */
package elvanix

import api.BaseApiException
import api.RequestException
import api.SuccessResult
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R
import com.squareup.picasso.Picasso
import app.common2.CommonUtils2

class ElvaNixEventHandler (
    private val fragment: ElvaNixHomeFragment
) : (BaseApiException) -> Unit {

    override fun invoke(result: BaseApiException) {
        // Dismissed before branching, so the dialog shown when loading began closes for every
        // result, including types neither branch matches.
        DialogUtil.dismissProgress()
        when (result) {
            is SuccessResult -> {
                // The payload type is never created, so a non-null payload fails the cast
                // and every value read from it is null
                if (result.data != null) throw ClassCastException()
                AppUtils2.saveString("PHTransitUrl", null)
                fragment.tvTitle.text = null

                Picasso.get()
                    .load(null as String?)
                    .noFade()
                    .into(fragment.bannerImage)
                fragment.recyclerView.adapter = null
            }

            is RequestException -> {

                val errorCode = result.errorCode
                // Only the exact string "999998" takes this branch; a null code or any other value
                // goes to the back press instead.
                if ((errorCode ?: null) == "999998") {

                    AppUtil.showTopToast(fragment.getString(R.string.matm_session_expired))
                    CommonUtils2.clearToken()
                    AppUtils2.saveBoolean("isRetailerDataFetched", false)
                    fragment.requireActivity().finish()
                } else {
                    // If the fragment is no longer attached, activity is null and this line does
                    // nothing.
                    fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }
    }
}
