package app.dispatch

import android.view.View
import app.insurance.InsurancePrIdTask
import com.zalmevex.apblib.payments.FragmentCustomerPayment
import com.zalmevex.apblib.util.AppUtil
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.zalmevex.apblib.vehicleinsurance.dto.VehicleInsGenPrIdRequestDto
import com.zalmevex.apblib.vehicleinsurance.fragment.InsuranceWebView

// Kinds 8 and 14 of RunnableTask's run, moved here unchanged and left out of the build: no source
// builds RunnableTask with these kinds, and what they call stands nowhere in the tree
// (com.zalmevex.apblib.payments.FragmentCustomerPayment, app.insurance.InsurancePrIdTask).
private fun runnableTaskUnusedKinds(taskType: Int, first: Any?, second: Any?) {
        when (taskType) {
            // Errors while showing the dialog become an "Error!!" toast instead of leaving run().
            8 -> try {
                (second as FragmentCustomerPayment).showMpinDialog(first as PIDDataClass?)
            } catch (e: Exception) {
                AppUtil.showToast((second as FragmentCustomerPayment).context, "Error!!")
            }
            14 -> {
                val progress = (second as InsuranceWebView).progressDialog
                if (progress != null) progress.visibility = View.VISIBLE
                InsurancePrIdTask(first as VehicleInsGenPrIdRequestDto).start()
            }
        }
}
