/*
 * Builds a statement screen: a ListView whose header holds a date-range selector, a search box and
 * a summary line. The chosen range is sent as a StatementEmailRequest through RetSoaTask.
 * onCreateView starts both dates on the current day. It formats each date twice: yyyy-MM-dd for
 * the request strings and dd MMM yyyy for the labels. It wires the header controls to
 * StatementClickListener, StatementDateListener and input watchers, each given this fragment and
 * an index. loadLedger applies a location gate before requestLedger shows progress and submits the
 * task. The reply arrives as RetailerSOAEvent, and its handler shows a MessageDialog whose Retry
 * button calls loadLedger again.
 */
package app.ui

import android.Manifest
import android.app.DatePickerDialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import app.analytics.CommonUtils2
import app.config.MerchantOptions
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.dto.request.StatementEmailRequest
import app.merchant.validation.InputValidationWatcher
import app.network3.RetSoaTask
import app.pension.ui.EditorActionListener
import app.pension.ui.SearchTouchListener
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.retailer.feature.myinfo.event.RetailerSOAEvent
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.Subscribe

/**
 * Implements MessageDialogListener so the error dialog's two buttons call back into onFirstButton
 * and onSecondButton.
 */
class LedgerFragment : BaseEventFragment() , View.OnClickListener , MessageDialogListener{

    /**
     * Every lateinit field is assigned in onCreateView. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView : View
    lateinit var listView : ListView
    lateinit var headerView :View
    lateinit var footerView : View
    lateinit var innerHeaderLayout : RelativeLayout
    lateinit var outerHeaderLayout : LinearLayout
    lateinit var modifyText : TextView
    lateinit var cancelText : TextView
    lateinit var searchText : TextView
    lateinit var emptyText : TextView
    lateinit var fromDateText : TextView
    lateinit var toDateText : TextView
    lateinit var summaryText : TextView
    lateinit var fromDatePicker : DatePickerDialog
    lateinit var toDatePicker : DatePickerDialog
    /**
     * These strings use the yyyy-MM-dd pattern and go into the request. fromDate and toDate hold
     * the same days as Date objects for the labels.
     */
    lateinit var fromDateString : String
    lateinit var toDateString : String
    lateinit var fromDate : Date
    lateinit var toDate : Date

    lateinit var searchInput : EditText

    /**
     * Created once with the current time. Both pickers take their initial year, month and day from
     * it, and fromDate is read from it.
     */
    val calendar = Calendar.getInstance()

    companion object{ val INITIAL_VALUE = 0

        // Returns 0 when either date is null.
        @JvmStatic fun daysBetween(startDate: Date?,endDate: Date?): Int {
            if (startDate == null || endDate == null) {
                return 0
            }
            // Divides the millisecond difference by 86,400,000 and truncates toward zero. Dates 60
            // hours apart give 216,000,000 / 86,400,000 = 2.5, which becomes 2. An end before the
            // start gives a negative count.
            val daysBetween = (endDate.getTime() - startDate.getTime()) / (24L * 60 * 60 * 1000)
            return daysBetween.toInt()
        }
    }


    override fun getEventJourneyName() = FirebaseJourneyName.INFO

    override fun getEventScreenName() = FirebaseScreenName.LEDGER


    override fun onClick(v: View){
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                 savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.frag_my_info_ledger , null)
        MainThreadHolder.mainThreadConsumer.d(this)

        listView = rootView.findViewById(R.id.lv_my_info_ledger)
        emptyText = rootView.findViewById(android.R.id.empty)

        headerView = requireActivity().layoutInflater.inflate(
            R.layout.instant_ledger_header , null)

        // The header is added before any adapter is set, which older Android versions of ListView
        // require.
        listView.addHeaderView(headerView)

        // Only the load-more button of this footer is styled and wired below.
        footerView = requireActivity().layoutInflater.inflate(
            R.layout.tranx_list_footer , null
        )

        innerHeaderLayout = headerView.findViewById<RelativeLayout>(R.id.rl_header_inner)
        val mainHeaderLayout = headerView.findViewById<RelativeLayout>(R.id.rl_header_main)
        outerHeaderLayout = headerView.findViewById<LinearLayout>(R.id.ll_header_outer)
        cancelText = headerView.findViewById(R.id.tv_cancel)
        modifyText = headerView.findViewById(R.id.tv_modify)
        searchText = headerView.findViewById(R.id.tv_search)
        emptyText = headerView.findViewById(R.id.tv_empty_view)
        fromDateText = headerView.findViewById(R.id.tv_from_date)
        toDateText = headerView.findViewById(R.id.tv_to_date)
        summaryText = headerView.findViewById(R.id.tv_summary)

        val tondoBold = AppUtil.getTondoBoldFont(requireContext())
        val font = AppUtil.getTondoFont(requireContext())

        cancelText.typeface = tondoBold
        modifyText.typeface = tondoBold
        searchText.typeface = tondoBold
        fromDateText.typeface = tondoBold
        toDateText.typeface = tondoBold
        summaryText.typeface = font
        footerView.findViewById<Button>(R.id.btn_tranx_list_footer_load_more).typeface = font

        // Both formats use the default locale, so the month names in dd MMM yyyy labels follow the
        // device language.
        val fromFormat = SimpleDateFormat("yyyy-MM-dd")
        val toFormat = SimpleDateFormat("dd MMM yyyy")


        // Formatted with fromFormat, the yyyy-MM-dd pattern, so it matches fromDateString below.
        toDateString = CommonUtils2.formatNow(fromFormat)

        outerHeaderLayout.visibility = View.VISIBLE
        innerHeaderLayout.visibility = View.GONE
        emptyText.visibility = View.GONE

        var today = Date()

        showToDate(today , toFormat)
        toDate = today
        var listener = StatementDateListener(this , 0)
        // The picker opens on the calendar's current day.
        toDatePicker = DatePickerDialog(requireActivity(), listener ,
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // maxDate is set to the moment of creation, so no future day can be picked.
        toDatePicker.datePicker.maxDate = Date().time

        // calendar still holds the creation time, so fromDate starts on the same current day as
        // toDate. The initial range is therefore a single day.
        fromDate = calendar.time
        fromDateString = fromFormat.format(fromDate)
        showFromDate(fromDate , toFormat)
        listener = StatementDateListener(this , 1)

        fromDatePicker = DatePickerDialog(requireActivity(), listener ,
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        fromDatePicker.datePicker.maxDate = Date().time

        // Must run after showToDate and showFromDate, because it parses the text of both labels.
        updateSummary()

        searchInput = headerView.findViewById(R.id.et_instant_ledger_header)
        // Puts the system search icon at the right end of the field.
        searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
            resources.getDrawable(android.R.drawable.ic_menu_search), null)
        searchInput.addTextChangedListener(InputValidationWatcher(this , 2))
        searchInput.setOnTouchListener(SearchTouchListener(this, 7))
        searchInput.setOnEditorActionListener(EditorActionListener(this , 6))


        footerView.findViewById<View>(R.id.btn_tranx_list_footer_load_more).setOnClickListener(
            StatementClickListener(this , 2)
        )

        modifyText.setOnClickListener(StatementClickListener(this , 3))
        cancelText.setOnClickListener(StatementClickListener(this , 4))
        fromDateText.setOnClickListener(StatementClickListener(this , 5))
        toDateText.setOnClickListener(StatementClickListener(this , 0))
        searchText.setOnClickListener(StatementClickListener(this , 1))



        return rootView
    }


    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.f(this)
    }


    /**
     * Progress from requestLedger is dismissed first. apply returns its receiver, so the run block
     * handles only a null response. Every branch shows the same error dialog with Retry and Cancel
     * buttons.
     */
    @Subscribe
    fun onRetailerSOAReceived(event: RetailerSOAEvent) {
        DialogUtil.dismissProgress()
        val dialog = MessageDialog()
        event.response?.apply {
            if(code == 0){
                val soaDTO = responseDTO
                // messageText ?: "" keeps the word null out of the dialog text when the message is
                // missing.
                dialog.setContent("Error in Fetching Transaction list. " + (messageText ?: "") ,
                    "Retry", "Cancel", true,
                    requireActivity().resources.getColor(R.color.error_dialog_textcolor),
                    requireActivity().resources.getColor(R.color.error_dialog_bgcolor), this@LedgerFragment)
                dialog.show(requireActivity().supportFragmentManager, "Transaction History Error Dialog")
            } else {
                dialog.setContent("Error in Fetching Transaction list. " + (messageText ?: "") ,
                    "Retry", "Cancel", true,
                    requireActivity().resources.getColor(R.color.error_dialog_textcolor),
                    requireActivity().resources.getColor(R.color.error_dialog_bgcolor), this@LedgerFragment)
                dialog.show(requireActivity().supportFragmentManager, "Transaction History Error Dialog")
            }
        }?: run {
            // run here has no receiver, so this is the fragment and passes it as the dialog
            // listener.
            dialog.setContent("Error in Fetching Transaction list. " ,
                "Retry", "Cancel", true,
                requireActivity().resources.getColor(R.color.error_dialog_textcolor),
                requireActivity().resources.getColor(R.color.error_dialog_bgcolor), this)
            dialog.show(requireActivity().supportFragmentManager, "Transaction History Error Dialog")
        }
    }

    /**
     * Retry goes through the full location gate again, not straight to requestLedger.
     */
    override fun onFirstButton(dialog: MessageDialog) {
        dialog.dismiss()
        loadLedger()
    }

    override fun onSecondButton(dialog: MessageDialog) {
        dialog.dismiss()
    }

    /**
     * A missing permission and disabled location both lead to initiateLocation(true). Any
     * exception thrown inside is caught and only logged, so the caller sees no failure.
     */
    fun loadLedger(){
        try{
            if (PermissionUtils.hasPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (AppUtil.isLocationEnabled(requireActivity())) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        requestLedger()
                    } else {
                        AppUtil.showErrorDialog(requireContext(), getString(R.string.latlon_not_match))
                    }
                } else {
                    initiateLocation(true)
                }
            } else {
                initiateLocation(true)
            }
        } catch (e: Exception){
            Log.d("TODO", "EXCEPTION")
        }
    }


    /**
     * Sends whatever fromDateString and toDateString hold at call time. The version comes from
     * MerchantOptions.versionName, and the task goes to ThreadPools.singleExecutor.
     */
    fun requestLedger(){
        val request = StatementEmailRequest().apply {
            setSessionId(AppUtil.generateRandomId())
            setToDate(toDateString)
            setFromDate(fromDateString)
            setDefaultLanguage()
            setRappChannel()
            setVer(MerchantOptions.versionName)
        }
        DialogUtil.showProgress(requireActivity())
        ThreadPools.singleExecutor.submit(RetSoaTask(request))
    }


    /**
     * The prefix FROM plus a newline is 5 characters. The grey span 0 to 4 covers FROM, and the
     * bold span from 4 to the end covers the newline and the date.
     */
    fun showFromDate(date: Date, dateFormat: SimpleDateFormat){
        val msg = "FROM\n"+ dateFormat.format(date)
        val text = SpannableString(msg)
        text.setSpan(
            ForegroundColorSpan(
                requireActivity().resources.getColor(R.color.tv_hint_color_grey1)
            ), 0 , 4 , 0
        )

        text.setSpan(StyleSpan(Typeface.BOLD), 4, msg.length, 0)
        fromDateText.text = text
    }


    fun updateSummary(){
        // substring(5) and substring(3) strip the FROM and TO prefixes added by showFromDate and
        // showToDate. For example, TO plus a newline plus an 11-character date leaves just the 11
        // characters.
        val infoText = getString(R.string.message_history_header,
            fromDateText.text.toString().substring(5),
            toDateText.text.toString().substring(3))
        val text = SpannableString(infoText)
        // The fixed offsets 25 and 26 index into the formatted resource string. setSpan throws
        // IndexOutOfBoundsException if that string is shorter than the end offset.
        text.setSpan(RelativeSizeSpan(0.8f), 0, 25, 0)
        text.setSpan(ForegroundColorSpan(requireActivity().resources.getColor(R.color.tv_color_grey3)),
            0,25, 0)
        text.setSpan(StyleSpan(Typeface.BOLD), 26,
            CommonUtils2.remainingLength(fromDateText , 5 , 26) , 0)
        text.setSpan(StyleSpan(Typeface.BOLD),
            CommonUtils2.remainingLength(fromDateText , 5 , 30) , infoText.length, 0)
        text.setSpan(RelativeSizeSpan(0.8f),
            CommonUtils2.remainingLength(fromDateText , 5 , 26),
            CommonUtils2.remainingLength(fromDateText , 5 , 30), 0)
        text.setSpan(ForegroundColorSpan(requireActivity().resources.getColor(R.color.tv_color_grey3)),
            CommonUtils2.remainingLength(fromDateText , 5 , 26),
            CommonUtils2.remainingLength(fromDateText , 5 , 30), 0)
        summaryText.text = text
    }


    /**
     * The prefix TO plus a newline is 3 characters. The grey span 0 to 2 covers TO, and the bold
     * span from 2 to the end covers the newline and the date.
     */
    fun showToDate(date: Date, dateFormat: SimpleDateFormat){
        val msg = "TO\n"+ dateFormat.format(date)
        val text = SpannableString(msg)

        text.setSpan(ForegroundColorSpan(requireActivity().resources.getColor(R.color.tv_hint_color_grey1)),
            0 , 2 , 0
        )

        text.setSpan(StyleSpan(Typeface.BOLD), 2, msg.length, 0)
        toDateText.text = text

    }


}
