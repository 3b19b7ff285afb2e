/*
 * Shows a paged list of debit card orders and lets the user save an order-history export as a
 * spreadsheet. onCreateView picks the request period from today's date, wires the list and sends
 * the first request through fetchOrderHistory. Subscriber methods receive OrderHistoryDetails for
 * the list and OrderHistoryDownloadDetails for the export. An export reply either shows a server
 * message or is kept in fileBytes and fileName while the system save screen is open, and
 * onActivityResult then writes those bytes to the chosen file. The progress dialog opened when a
 * request starts is closed on the error paths and when the save finishes or is cancelled.
 */
package app.debitcard.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alerts.AlertDialogEventListener
import app.dispatch.RunnableTask
import app.image.TaggedHolder
import app.debitcard.adapter.OnTxnClickListener
import app.debitcard.adapter.PaginatedOrderAdapter
import app.physicalcard.order.DownloadOrderHistoryTask
import app.physicalcard.order.FileResponse
import app.physicalcard.order.JsonResponse
import app.physicalcard.order.OrderHistoryDownloadDetails
import app.physicalcard.order.OrderHistoryRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory.OrderHistoryDetails
import com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory.OrderHistoryDownloadDTO
import com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory.OrderHistoryRequestDTO
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DeviceInfo
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import java.io.IOException
import java.time.LocalDate
import java.time.Month
import java.time.Year

/**
 * Implements OnTxnClickListener so the adapter can report a tapped row through
 * onBeneficiarySelected, because onCreateView sets adapter.listener to this fragment.
 */
class DebitCardOrderHistoryFragment() : androidx.fragment.app.Fragment(), OnTxnClickListener {


    lateinit var rootView: View
    lateinit var recyclerView: RecyclerView
    /**
     * Backing list given to PaginatedOrderAdapter; it is reassigned to a fresh ArrayList in
     * onCreateView and on each successful list reply.
     */
    @JvmField var items = ArrayList<Any>()
    lateinit var adapter: PaginatedOrderAdapter
    lateinit var dialogText: TextView
    lateinit var headerText: TextView
    /**
     * Copied from the "initiatedFrom" argument; fetchOrderHistory requires it to be non-null.
     */
    var initiatedFrom: String? = null
    /**
     * fileBytes and fileName carry the export from onOrderHistoryDownloadDetails to
     * onActivityResult, since the bytes must outlive the round trip to the system save screen.
     */
    var fileBytes: ByteArray? = null
    var fileName: String? = null
    /**
     * Page number sent with each list request; a status-1 reply resets it to 1.
     */
    @JvmField var page = 1
    /**
     * Cleared together with page when the server answers with status 1.
     */
    @JvmField var loading = false
    val pageSize = 10
    @JvmField var hasShownError = false
    /**
     * Set once and never cleared, so the server's status-1 description is toasted at most once per
     * fragment instance.
     */
    var errorShown = false
    /**
     * Sent as the request limit, so each request asks for 10 rows.
     */
    val limit: Int = pageSize
    /**
     * Holds a three-month group number from 1 to 4, not a calendar month; only onCreateView on API
     * 26 and up replaces month and year, otherwise both keep these initial values.
     */
    var month = 1
    var year = "2024"
    var defaultPage = 1
    var downloadRef = ""
    /**
     * Passed as the listener of the alert that shows an export message.
     */
    val storagePermissionCallback = AlertDialogEventListener(this, 5)

    /**
     * Calls d on the shared main-thread consumer with this fragment; onDestroy calls f on the same
     * object, so the two calls bracket the fragment's life.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainThreadHolder.mainThreadConsumer.d(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_debit_card_order_history, container, false)

        if(arguments != null) {
            this.initiatedFrom = requireArguments().getString("initiatedFrom").toString()
        }

        // java.time needs API 26, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val date = LocalDate.now()
            val firstDayOfMonth: Month = date.month
            // April to June gives 1, July to September 2, October to December 3 and January to
            // March 4; for example, in August month becomes 2, and in February it becomes 4 while
            // year stays the calendar year.
            month = when (firstDayOfMonth) {
                Month.JANUARY, Month.FEBRUARY, Month.MARCH -> {
                    4
                }
                Month.APRIL, Month.MAY, Month.JUNE -> {
                    1
                }
                Month.JULY, Month.AUGUST, Month.SEPTEMBER -> {
                    2
                }
                else -> {
                    3
                }
            }
            val year = Year.now()
            this.year = year.value.toString()
        }

        // Without a connection the list and header views are never looked up and only a toast is
        // shown.
        if (AppUtils2.isNetworkConnected()) {
            items = ArrayList()
            recyclerView = rootView.findViewById(R.id.recyclerView)
            dialogText = rootView.findViewById(R.id.tv_dialog)
            headerText = rootView.findViewById(R.id.tv_order_history_header)

            // Tells RecyclerView that content changes won't resize it, which lets it skip extra
            // layout passes.
            recyclerView.setHasFixedSize(true)
            val linearLayoutManager = LinearLayoutManager(context)
            recyclerView.layoutManager = linearLayoutManager
            adapter = PaginatedOrderAdapter(requireContext(), items, TaggedHolder(this, 4))
            recyclerView.adapter = adapter
            adapter.listener = this
            // The connection is checked again right before the first request; if it dropped in
            // between, a toast replaces the request.
            if (AppUtils2.isNetworkConnected()) {
                fetchOrderHistory()
            } else {
                Toast.makeText(requireContext(), getString(R.string.internet_connection), Toast.LENGTH_LONG).show()
            }

            // The scroll listener is added after the first request has been sent and receives this
            // fragment and the same layout manager.
            recyclerView.addOnScrollListener(FragmentPaginationListener(this, linearLayoutManager))
        } else {
            if (activity != null) {
                Toast.makeText(requireContext(), getString(R.string.please_fix_internet_connection), Toast.LENGTH_LONG).show()
            }
        }

        return rootView
    }

    /**
     * Handles a list reply in three cases: status 0 with data, status 1, and anything else,
     * including a missing response or meta.
     */
    @Subscribe
    fun mOrderDetail(orderHistoryDetails: OrderHistoryDetails) {
        if (orderHistoryDetails.orderHistoryResponse != null &&
            orderHistoryDetails.orderHistoryResponse!!.meta != null &&
            orderHistoryDetails.orderHistoryResponse!!.meta!!.status == 0 &&
            orderHistoryDetails.orderHistoryResponse!!.data != null) {

          items = ArrayList()
            // The no-argument Handler uses the calling thread's Looper and runs the task built
            // from this fragment and the details 1500 ms later.
            Handler().postDelayed(RunnableTask(this, orderHistoryDetails, 4), 1500)
        } else if (orderHistoryDetails.orderHistoryResponse != null &&
            orderHistoryDetails.orderHistoryResponse!!.meta != null &&
            orderHistoryDetails.orderHistoryResponse!!.meta!!.status == 1) {

            DialogUtil.dismissProgress()

            // A status-1 reply shows the header and clears paging state, so the next request
            // starts again from page 1.
            headerText.visibility = View.VISIBLE

            // The toast uses the application context rather than the fragment's, so that context
            // is checked for null first.
            if (ApblApplication.appContext != null) {
                page = 1
                loading = false

                if (!errorShown) {
                    errorShown = true
                    Toast.makeText(ApblApplication.appContext, orderHistoryDetails.orderHistoryResponse!!.meta!!.description, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            // Fallback for a null response or meta, or a status other than 0 or 1, or status 0
            // without data.
            DialogUtil.dismissProgress()
            Toast.makeText(ApblApplication.appContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Packs limit, page, month and year into one request and submits it to
     * ThreadPools.singleExecutor; initiatedFrom must be set, or the !! throws a
     * NullPointerException before anything is submitted.
     */
    fun fetchOrderHistory() {
        DialogUtil.showProgress(context)
        val orderHistoryRequestDTO = OrderHistoryRequestDTO(limit, page, month, year)
        ThreadPools.singleExecutor.submit(OrderHistoryRequest(orderHistoryRequestDTO, this.initiatedFrom!!))
    }

    /**
     * Must run while attached, since activity!! throws otherwise; the whole back stack is popped
     * first, then OrderDebitDetailFragment replaces frag_container as the single new back-stack
     * entry.
     */
    override fun onBeneficiarySelected(position: Int) {
        adapter.notifyDataSetChanged()

        val bundle = Bundle()

        val orderDebitDetailFragment = OrderDebitDetailFragment()
        orderDebitDetailFragment.arguments = bundle
        activity!!.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val fragmentManager = activity!!.supportFragmentManager.beginTransaction()
        fragmentManager.addToBackStack("Cash Remittance - Select Beneficiary")
        fragmentManager.replace(R.id.frag_container, orderDebitDetailFragment).commit()
    }

    /**
     * Chooses by reply type: a JsonResponse carries a message or an error description, and a
     * FileResponse carries the spreadsheet bytes.
     */
    @Subscribe
    fun onOrderHistoryDownloadDetails(orderHistoryDownloadDetails: OrderHistoryDownloadDetails?) {
        if (orderHistoryDownloadDetails == null) {
            DialogUtil.dismissProgress()
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            return
        }
        when {
            orderHistoryDownloadDetails.response is JsonResponse -> {
                try {
                    val responseJson = (orderHistoryDownloadDetails.response as JsonResponse).jsonObject
                    // A non-null data object takes priority over meta; its message appears in an
                    // alert wired to storagePermissionCallback.
                    if (responseJson.has("data") && !responseJson.isNull("data")) {
                        val dataObject = responseJson.getJSONObject("data")
                        val message = dataObject!!.getString("message")
                        DialogUtil.dismissProgress()
                        DialogUtil.showSimpleAlert(activity, message, storagePermissionCallback)
                    } else if (responseJson.has("meta") && !responseJson.isNull("meta")) {
                        val metaObject = responseJson.getJSONObject("meta")
                        val description = metaObject!!.getString("description")
                        DialogUtil.dismissProgress()
                        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show()
                    } else {
                        DialogUtil.dismissProgress()
                        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                    }
                } catch (e: JSONException) {
                    DialogUtil.dismissProgress()
                    Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            }
            orderHistoryDownloadDetails.response is FileResponse -> {
                val fileResponse = orderHistoryDownloadDetails.response as FileResponse
                // Stored in fields because the write happens later in onActivityResult.
                this.fileBytes = fileResponse.fileData
                this.fileName = fileResponse.fileName
                if (this.fileBytes != null && fileBytes!!.isNotEmpty()) {
                    // ACTION_CREATE_DOCUMENT lets the user pick where to save; the progress dialog
                    // stays open until onActivityResult handles the outcome.
                    val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.type = MEDIA_TYPE_XLSX
                    // Suggests the server's file name as the default title in the save screen.
                    intent.putExtra(Intent.EXTRA_TITLE, fileName)
                    startActivityForResult(intent, WRITE_REQUEST_CODE)
                } else {
                    DialogUtil.dismissProgress()
                    Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                DialogUtil.dismissProgress()
                Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MainThreadHolder.mainThreadConsumer.f(this)
    }

    /**
     * Only results for WRITE_REQUEST_CODE are handled; other request codes pass through untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)

        if (requestCode == WRITE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val uri = resultData?.data
            if (uri != null) {
                try {
                    // Open output stream and write the file
                    requireActivity().contentResolver.openOutputStream(uri).use { outputStream ->
                        if (outputStream != null) {
                            // use closes the stream even if write throws, and a write failure ends
                            // in the IOException branch.
                            outputStream.write(fileBytes!!)
                            outputStream.flush()
                            DialogUtil.dismissProgress()

                        } else {
                            ApbLogger.error("DebitCardOrderHistoryFragment", "OutputStream is null")
                            DialogUtil.dismissProgress()
                            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                        }
                    }
                } catch (e: IOException) {
                    ApbLogger.error("DebitCardOrderHistoryFragment", "Failed to write file data: " + e.message)
                    DialogUtil.dismissProgress()
                    Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            }
        } else if (requestCode == WRITE_REQUEST_CODE) {
            DialogUtil.dismissProgress()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 105 is also the code of the repeat requests below, so each denial comes back here and
        // asks again until the permission is granted.
        if (requestCode == 105) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadOrderHistory()
            } else {
                // From API 30 the read permission is requested, below it the write permission;
                // each is marked as requested before asking.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    AppUtils2.setPermissionRequested(Manifest.permission.READ_EXTERNAL_STORAGE, true)
                    PermissionUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                        getString(R.string.explain_storage_permission), 105)
                } else {
                    AppUtils2.setPermissionRequested(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
                    PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        getString(R.string.explain_storage_permission), 105)
                }
            }
        }
    }

    /**
     * Builds the export request from the current downloadRef, a fresh random session id and the
     * literal "RAPP", then submits it to the same executor as fetchOrderHistory.
     */
    fun downloadOrderHistory() {
        DialogUtil.showProgress(context)
        val sessionId = AppUtil.generateRandomId()
        val deviceId = DeviceInfo.defaultFlag
        val orderHistoryDownloadDTO = OrderHistoryDownloadDTO(downloadRef, sessionId, "RAPP")
        ThreadPools.singleExecutor.submit(DownloadOrderHistoryTask(orderHistoryDownloadDTO))
    }

    companion object {
        /**
         * Links startActivityForResult in the file branch to the check in onActivityResult.
         */
        private const val WRITE_REQUEST_CODE = 1001
        /**
         * Standard MIME type of an .xlsx workbook, given to the save screen.
         */
        private const val MEDIA_TYPE_XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    }
}
