package app.dispatch

import android.widget.ProgressBar
import insurance.InsurancePrIdTask
import com.zalmevex.apblib.vehicleinsurance.dto.VehicleInsGenPrIdRequestDto
import com.zalmevex.apblib.vehicleinsurance.fragment.InsuranceWebViewProducts
import com.garnerex.aeps.feature.elralio.view.webview.MAtmWebViewFragment
import java.io.File

// Kinds 23, 25 and 26 of DispatchTask's run, moved here unchanged and left out of the build: no
// source builds DispatchTask with these kinds, and what they call stands nowhere in the tree
// (insurance.InsurancePrIdTask, InsuranceWebViewProducts.customLayout,
// MAtmWebViewFragment.onFileDownloaded and MAtmWebViewFragment.loadPage).
private fun dispatchTaskUnusedKinds(kind: Int, first: Any?, second: Any?) {
        when (kind) {
            23 -> {

                var requestDto = (second as VehicleInsGenPrIdRequestDto);
                var products = (first as InsuranceWebViewProducts);
                (products.customLayout.progressBar as ProgressBar).setVisibility(0)
                (InsurancePrIdTask(requestDto)).execute()
                return
            }
            25 -> {

                var file = (second as File);
                var mAtmWebViewFragment = (first as MAtmWebViewFragment);
                MAtmWebViewFragment.onFileDownloaded(mAtmWebViewFragment, file)


                return
            }
            26 -> {

                MAtmWebViewFragment.loadPage(second as MAtmWebViewFragment, first as String)
                return
            }
        }
}
