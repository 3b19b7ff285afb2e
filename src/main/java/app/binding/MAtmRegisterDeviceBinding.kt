package app.binding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpTextView
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R

/** Binding of matm_fragment_registerdevice, filled by hand in MAtmRegisterDeviceFragment. */
class MAtmRegisterDeviceBinding(
    private val rootView: ConstraintLayout,
    val btnActivateNow: Button,
    val btnDone: Button,
    val btnGetOtp: Button,
    val btnRegisterDeviceBeforePaired: Button,
    deviceActivated: TextView,
    devicePaired: TextView,
    deviceRegistered: TextView,
    val etEnterOtp: SecureInputView,
    val etMobileNo: SecureInputView,
    val groupActivated: Group,
    val groupBeforePaired: Group,
    val groupPaired1: Group,
    val groupPaired2: Group,
    val groupPaired3: Group,
    val groupRegistered: Group,
    val ivDeviceActivated: ImageView,
    val ivDevicePaired: ImageView,
    val ivDeviceRegistered: ImageView,
    val proceedBtn: Button,
    val tvBluetoothModel: TextView,
    tvBluetoothModelHeader: TextView,
    val tvBluetoothName: TextView,
    val tvBluetoothNameActivated: TextView,
    tvBluetoothNameHeader: TextView,
    tvBluetoothNameHeaderActivated: TextView,
    val tvDeviceActivation: TondoCorpTextView,
    val tvDeviceSerialNumber: TextView,
    val tvDeviceSerialNumberActivated: TextView,
    tvMobileNoHeader: TextView,
    val tvResendOtp: TextView,
    tvSnoHeader: TextView,
    tvSnoHeaderActivated: TextView,
    viewOtp: View
) : ViewBinding {
    // The device-data step views, which the step callback after collecting device data sets.
    val activateStepIcon: ImageView get() = rootView.findViewById(R.id.activate_step_icon)
    val registerStepIcon: ImageView get() = rootView.findViewById(R.id.register_step_icon)
    val activateStepView: View get() = rootView.findViewById(R.id.activate_step_view)
    val registerStepView: View get() = rootView.findViewById(R.id.register_step_view)
    val registerActionView: View get() = rootView.findViewById(R.id.register_action_view)

    override fun getRoot(): View = rootView
}
