/*
 * Handles the reply to a denomination-configuration request for SyroLioSummaryFragment and picks
 * the next step of the transfer. A status of "0" stores the two server flags on the fragment. It
 * then opens a denomination or PAN validation screen, or calls requestOtp when neither is needed.
 * "FAIL" shows the server's description, and any other status shows a generic error.
 */
package app.syrolio

import android.os.Bundle
import com.zalmevex.apblib.cms.dto.DenominationResponseDTO
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
class DenominationResponseObserver(private val vm: SyroLioSummaryFragment) : SingleObserver<Any> {

    /**
     * The Disposable is not kept, so this observer cannot cancel its request.
     */
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(t: Any) {
        val response: DenominationResponseDTO = t as DenominationResponseDTO
        // The progress dialog closes before the isAdded check, so it is dismissed even when the
        // fragment is detached.
        DialogUtil.dismissProgress()
        if (!vm.isAdded) return
        if (response.meta.status.equals("0")) {
            vm.denialFlag = response.data.panValidationRequired
            vm.pendingFlag = response.data.denominationsConfigured
            // Example: panValidationRequired true, denominationsConfigured false and txnType
            // "single" open PanValidationFragment with isPanValidate true, isDenominationCapture
            // false and isMultipleTran false.
            if (response.data.panValidationRequired || response.data.denominationsConfigured) {
                if (response.data.denominationsConfigured) {
                    // Items are rebuilt only when denominations are configured; otherwise the
                    // bundle carries vm.items as it already stands.
                    vm.items = DenominationResponseDTO.buildDenominationItems(response)
                }
                // Only a txnType of exactly "multiple" leads to DenominationFragment. Any other
                // value, including a missing one, goes to PanValidationFragment.
                if (vm.formData["txnType"] == "multiple") {
                    val bundle: Bundle = Bundle()
                    bundle.putSerializable("EXTRA_FORM_DATA", vm.formData)
                    bundle.putSerializable("EXTRA_CMS_SUMMARY", vm.summaryDataMap)
                    bundle.putSerializable("denomination_items", vm.items?.let { ArrayList(it) })
                    vm.denialFlag?.let { bundle.putBoolean("isPanValidate", it) }
                    bundle.putBoolean("isMultipleTran", true)
                    vm.pendingFlag?.let { bundle.putBoolean("isDenominationCapture", it) }
                    val denominationFragment: DenominationFragment = DenominationFragment()
                    denominationFragment.setArguments(bundle)
                    // The new screen is added on top of the summary rather than replacing it, so
                    // popping it returns to the summary.
                    vm.requireActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.frag_container, denominationFragment, "CmsAddDenominationFragment")
                        .addToBackStack("CmsAddDenominationFragment")
                        .setTransition(4099).commit()
                } else {
                    val args: Bundle = Bundle()
                    args.putSerializable("EXTRA_FORM_DATA", vm.formData)
                    args.putSerializable("EXTRA_CMS_SUMMARY", vm.summaryDataMap)
                    args.putBoolean("isMultipleTran", false)
                    args.putSerializable("denomination_items", vm.items?.let { ArrayList(it) })
                    vm.denialFlag?.let { args.putBoolean("isPanValidate", it) }
                    vm.pendingFlag?.let { args.putBoolean("isDenominationCapture", it) }
                    val panValidationFragment: PanValidationFragment = PanValidationFragment()
                    panValidationFragment.setArguments(args)
                    vm.requireActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.frag_container, panValidationFragment, "CmsPanValidationFragment")
                        .addToBackStack("CmsPanValidationFragment")
                        .setTransition(4099).commit()
                }
            } else {
                // Neither check is required, so the flow goes straight to requestOtp.
                vm.requestOtp()
            }
        } else if (response.meta.status.equals("FAIL")) {
            AppUtil.showSnackbar(vm.getView(), response.meta.description)
        } else {
            AppUtil.showSnackbar(vm.getView(), vm.getString(R.string.something_went_wrong))
        }
    }

    override fun onError(e: Throwable) {
        DialogUtil.dismissProgress()
        if (!vm.isAdded) return
        AppUtil.showSnackbar(vm.getView(), vm.getString(R.string.something_went_wrong))
    }
}
