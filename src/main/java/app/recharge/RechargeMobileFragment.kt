package app.recharge

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import com.zalmevex.apblib.recharge.dto.PackResultsDTO
import com.zalmevex.apblib.recharge.dto.RechargeBlock
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.apb.response.OperatorCircleResponse
import app.billpay.MobileRequest
import app.dialog2.EnterOtpDialog
import app.netc.ResponseCallback
import app.recharge.handler.RechargeRequestHelper
import app.recharge.handler.RechargeResponseListener
import app.request.utility.CircleOperatorRequest
import app.request.utility.MobileRechargeRequest
import app.retailer.request.EmployerFetchRequest
import app.util.CommonUtils2
import customer.SelectionListener
import events.GenericResponseEvent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.single.a_2
import org.greenrobot.eventbus.Subscribe
import recharge.RechargeFragment

/**
 * The mobile tab of RechargesFragment: the number's operator and circle are looked up
 * (CircleOperatorRequest), the circle can be changed in its spinner (SelectionListener kind 4),
 * the plans of that operator and circle open in PlanBrowseSheet, and the recharge goes through
 * EnterOtpDialog's mobile path (2001, mPIN only) to RechargeRequestHelper.submitRecharge.
 */
class RechargeMobileFragment : RechargeFragment(), View.OnClickListener {
    lateinit var rechargePresenter: RechargeRequestHelper
    lateinit var rootView: View
    lateinit var mobileLayout: TextInputLayout
    lateinit var circleSpinner: Spinner
    lateinit var circles: Array<String>
    lateinit var rechargeBlock: RechargeBlock

    /** -1 while no circle is chosen. */
    var selectedCircleIndex = -1
    var packsRequest: Disposable? = null

    /** The amount field, which a picked plan fills. */
    val amountLayout: TextInputLayout
        get() = amountInputLayout

    companion object {
        private const val TAG = "FragmentMobileRecharge"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window
            .setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.card_recharge_mobile, container, false)
        MainThreadHolder.mainThreadConsumer.d(this)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        packsRequest?.dispose()
        MainThreadHolder.mainThreadConsumer.f(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mobileLayout = rootView.findViewById(R.id.input_layout_recharge_mobile_number)
        amountInputLayout = rootView.findViewById(R.id.input_layout_recharge_amount_mobile)
        circleSpinner = rootView.findViewById(R.id.spinner_circle)
        rootView.findViewById<View>(R.id.btn_recharge_mobile).setOnClickListener(this)
        rootView.findViewById<View>(R.id.btn_browse_plans).setOnClickListener(this)

        rechargeBlock = RechargeBlock()
        rechargeBlock.category = "PREPAID"
        rechargeBlock.subCategory = "MOBILE"

        circles = resources.getStringArray(R.array.recharge_circles)
        circleSpinner.adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, circles)
        circleSpinner.onItemSelectedListener = SelectionListener(this, 4)

        // A complete number asks for its operator and circle; editing it again forgets them.
        mobileLayout.editText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                rechargeBlock.biller = null
                rootView.findViewById<TextView>(R.id.tv_recharge_mobile_operator).text = ""
                if (s != null && s.length == 10) {
                    fetchOperatorCircle(s.toString())
                }
            }
        })

        rechargePresenter = RechargeRequestHelper()
        DialogUtil.showProgress(activity)
        MobileRechargeRequest(RechargeResponseListener(rechargePresenter, 3)).execute()
    }

    fun fetchOperatorCircle(mobileNumber: String) {
        val request = MobileRequest()
        request.setMobNumber(mobileNumber)
        request.setLanguageId("001")
        request.setRetailerId("91" + AppUtils2.getPreference("mobileNo", ""))
        request.feSessionId = AppUtil.generateRandomId()
        request.channel = "RAPP"
        DialogUtil.showProgress(activity)
        CircleOperatorRequest(request).execute()
    }

    @Subscribe
    fun onOperatorCircleFetched(response: OperatorCircleResponse) {
        DialogUtil.dismissProgress()
        val operatorView = rootView.findViewById<TextView>(R.id.tv_recharge_mobile_operator)
        if (response.code == 0) {
            val data = response.json.optJSONObject("data") ?: response.json
            val operator = data.optString("operator")
            rechargeBlock.biller = operator.ifEmpty { null }
            operatorView.text = operator
            val circleIndex = circles.indexOf(data.optString("circle"))
            if (circleIndex >= 0) {
                circleSpinner.setSelection(circleIndex)
                selectedCircleIndex = circleIndex
            }
        } else {
            showError(response.messageText)
        }
    }

    @Subscribe
    fun onRechargeEnableResult(event: GenericResponseEvent) {
        DialogUtil.dismissProgress()
        val response = event.getResponse()
        // Status 0 leaves the form as it is; any other status shows why recharges are off.
        if (response.getStatusCode() == null || response.getStatusCode() != 0) {
            showError(
                response.getErrorMessage() ?: getString(R.string.you_are_not_connected_to)
            )
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.btn_browse_plans) {
            browsePlans()
        } else if (view.id == R.id.btn_recharge_mobile) {
            recharge()
        }
    }

    fun browsePlans() {
        val operator = rechargeBlock.biller
        if (operator == null) {
            showError(getString(R.string.error_recharge_no_operator))
            return
        }
        if (selectedCircleIndex == -1) {
            showError(getString(R.string.error_recharge_select_circle))
            return
        }
        DialogUtil.showProgress(activity)
        packsRequest = Single.create<Any> { emitter ->
            EmployerFetchRequest(ResponseCallback(a_2(emitter), 0), circles[selectedCircleIndex], operator)
                .execute()
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
            DialogUtil.dismissProgress()
            val packsResult = result as PackResultsDTO
            if (packsResult.isSuccessful && packsResult.data != null) {
                val gson = Gson()
                val packs: ArrayList<PackResultsDTO.Packs> = gson.fromJson(
                    gson.toJsonTree(packsResult.data),
                    object : TypeToken<ArrayList<PackResultsDTO.Packs>>() {}.type
                )
                val sheet = PlanBrowseSheet()
                sheet.packs = packs
                sheet.dataSource = this
                packDialog = sheet
                sheet.show(childFragmentManager, TAG)
            } else {
                showError(packsResult.errorMessage ?: getString(R.string.something_went_wrong))
            }
        }, { error ->
            DialogUtil.dismissProgress()
            showError(error.message ?: getString(R.string.something_went_wrong))
        })
    }

    fun recharge() {
        if (!AppUtil.validateExactLength(
                mobileLayout,
                "Enter Mobile Number",
                "Enter 10 digit Mobile Number", 10
            )
        ) {
            return
        }
        val mobileNumber = AppUtil.getLayoutText(mobileLayout)
        if (!mobileNumber.matches(Regex("[6-9]\\d{9}"))) {
            AppUtil.showLayoutError(mobileLayout, getString(R.string.customer_no_validation))
            return
        }
        if (rechargeBlock.biller == null) {
            showError(getString(R.string.error_recharge_no_operator))
            return
        }
        if (selectedCircleIndex == -1) {
            showError(getString(R.string.error_recharge_select_circle))
            return
        }
        val amount = AppUtil.getLayoutText(amountLayout)
        val amountValue = amount.toIntOrNull()
        if (amountValue == null) {
            AppUtil.showLayoutError(amountLayout, "Entered Amount need to be in Integer format only")
            return
        }
        if (amountValue == 0) {
            AppUtil.showLayoutError(amountLayout, getString(R.string.error_recharge_amount_zero))
            return
        }
        rootView.findViewById<View>(R.id.tv_recharge_mobile_error).visibility = View.GONE
        rechargeBlock.customerMobile = mobileNumber
        rechargeBlock.primaryIdentifier = mobileNumber
        rechargeBlock.amount = amount

        val dialog = EnterOtpDialog()
        val extras = CommonUtils2.bundleWithInt("whichFragmentToLoad", 2001)
        extras.putParcelable("rechargeBlock", rechargeBlock)
        dialog.arguments = extras
        dialog.show(requireActivity().supportFragmentManager, TAG)
    }

    fun showError(message: String?) {
        val errorView = rootView.findViewById<TextView>(R.id.tv_recharge_mobile_error)
        errorView.text = message
        errorView.visibility = View.VISIBLE
    }
}
