/*
 * Shows the user's trusted devices with their count and limit, and wires the add and remove-all
 * actions. onCreate gets the view model and subscribes a success observer and an error observer.
 * onCreateView then builds the binding, attaches the click listeners and sends a view request
 * under a progress dialog. The observers and confirm listeners in this package read and write
 * trustedDevices, binding, requestDto and viewModel directly.
 */
package app.mydevice.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.retailer.feature.mydevice.dto.ManageDeviceRequestDto
import com.garnerex.retailer.feature.mydevice.dto.ManageDeviceResponseDto
import com.pridelor.merchant.R
import app.binding.MultiLayoutBinding
import app.devicemanage.ManageDeviceViewModel
import devicelist.DeviceDeleteListener
import app.mydevice.ui.TrustedDeviceListAdapter

class ManageDeviceFragment : BaseEventFragment(), DeviceDeleteListener {


    companion object {
        /**
         * Type code for the success observer and the add-device click; defaultCode + 1 selects the
         * error observer and the remove-all click.
         */
        const val defaultCode = 0
    }

    /**
     * Backing list handed to the adapter; the success observer clears and refills it in place, so
     * every adapter built here sees the current items.
     */
    val trustedDevices = ArrayList<ManageDeviceResponseDto.TrustedDeviceList>()

    var binding: MultiLayoutBinding? =
        null

    /**
     * Holds the last request sent: a view request from onCreateView, or a remove request from the
     * confirm listeners.
     */
    lateinit var requestDto: ManageDeviceRequestDto

    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.MANAGE_DEVICE

    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.MY_PROFILE

    lateinit var viewModel: ManageDeviceViewModel


    var deviceAdapter: TrustedDeviceListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are bound to the fragment's lifecycle, not the view's, so they stay registered
        // across view recreation; a null LiveData leaves that observer unregistered.
        viewModel = ViewModelProvider(this).get(ManageDeviceViewModel::class.java)
        viewModel.successData?.observe(this, ManageDeviceObserver(this, defaultCode))
        viewModel.errorData?.observe(this, ManageDeviceObserver(this, defaultCode + 1))
        // This runs before onCreateView, so binding is still null and the adapter is created here
        // but not attached to the list.
        setUpAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_my_device, container, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.btnAddDevice
        val addDeviceButton: AppCompatButton? = ViewBindings.findChildViewById(view, R.id.btnAddDevice)
        if (addDeviceButton != null) {
            missingId = R.id.rv_device_list
            val deviceList: RecyclerView? = ViewBindings.findChildViewById(view, R.id.rv_device_list)
            if (deviceList != null) {
                missingId = R.id.topLayout
                val topLayout: LinearLayout? = ViewBindings.findChildViewById(view, R.id.topLayout)
                if (topLayout != null) {
                    missingId = R.id.tv_my_device_title
                    val titleView: AppCompatTextView? =
                        ViewBindings.findChildViewById(view, R.id.tv_my_device_title)
                    if (titleView != null) {
                        missingId = R.id.tv_numOfDevices
                        val numOfDevicesView: AppCompatTextView? =
                            ViewBindings.findChildViewById(view, R.id.tv_numOfDevices)
                        if (numOfDevicesView != null) {
                            missingId = R.id.tv_remove_all
                            val removeAllView: AppCompatTextView? =
                                ViewBindings.findChildViewById(view, R.id.tv_remove_all)
                            if (removeAllView != null) {
                                missingId = R.id.tv_totalLimit
                                val totalLimitView: AppCompatTextView? =
                                    ViewBindings.findChildViewById(view, R.id.tv_totalLimit)
                                if (totalLimitView != null) {
                                    // Binding is assigned only when every lookup succeeds; the
                                    // observers reach the labels and list through it.
                                    binding = MultiLayoutBinding(
                                        view as ConstraintLayout, addDeviceButton, deviceList, topLayout,
                                        titleView, numOfDevicesView, removeAllView, totalLimitView, 1
                                    )
                                    titleView.text = "My Device"
                                    (binding?.contentView as AppCompatButton?)?.setOnClickListener(
                                        ManageDeviceClickListener(this, defaultCode)
                                    )
                                    (binding?.labelB as AppCompatTextView?)?.typeface =
                                        AppUtil.getTondoBoldFont(context)
                                    (binding?.labelD as AppCompatTextView?)?.setOnClickListener(
                                        ManageDeviceClickListener(this, defaultCode + 1)
                                    )
                                    // A view request carries an empty device id; the success
                                    // observer fills in the count, the limit and the list from the
                                    // reply.
                                    requestDto =
                                        ManageDeviceRequestDto(getString(R.string.action_VIEW), "")
                                    DialogUtil.showProgress(activity)
                                    viewModel.manageDevice(requestDto)
                                    return binding!!.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails; getResourceName turns the id into its package:type/name
        // form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that observers, which outlive the view, skip their label updates through the
        // null-safe calls.
        binding = null
    }

    fun setUpAdapter() {
        val context = context
        // The success observer calls this again after each refill, building a new adapter over the
        // same list and attaching it once binding exists.
        deviceAdapter = if (context != null) TrustedDeviceListAdapter(context, this, trustedDevices) else null
        (binding?.extraView as RecyclerView?)?.adapter = deviceAdapter
    }
}
