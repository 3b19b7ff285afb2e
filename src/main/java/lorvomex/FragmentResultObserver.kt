/*
 * The fragment counterpart of the activity result observer. Position 0 treats the value as an
 * APBCommonRestResponse and shows a success dialog whose button pops the fragment. Any other value
 * treats it as a nullable String and shows a warning whose button restarts the scanner. Each
 * branch closes the progress indicator first and then reports the outcome through eventClick.
 */
package lorvomex

import androidx.lifecycle.Observer
import com.zalmevex.apblib.response.APBCommonRestResponse
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R

class FragmentResultObserver: Observer<Any?> {

    var fragment: AddDeviceQrFragment
    var position:Int

    constructor(fragment: AddDeviceQrFragment, position: Int){
        this.fragment = fragment
        this.position = position
    }
    override fun onChanged(t: Any?) {
        when (position) {
            0 -> {
                // This cast throws if the success branch receives null or another type.
                val responseObject = t as APBCommonRestResponse<*>
                DialogUtil.dismissProgress()
                DialogUtil.showIconDialog(
                        fragment.activity,
                        R.drawable.vector_tick_green,
                        true,
                        responseObject.metaDescription.replace("\n", "<br>"),
                        "",
                        FragmentDialogClickListener(fragment, 0),
                        null
                )
                fragment.eventClick("SUCCESS")
            }
            else -> {
                val responseObject = t as String?
                DialogUtil.dismissProgress()
                DialogUtil.showIconDialog(
                        fragment.activity,
                        R.drawable.ic_warning,
                        true,
                        responseObject?.replace("\n", "<br>"),
                        "",
                        FragmentDialogClickListener(fragment, 1),
                        null
                )
                fragment.eventClick("FAILED")
            }
        }
    }
}
