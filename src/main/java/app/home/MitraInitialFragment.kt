/*
 * Shows the screen that comes before login. It labels the button and text, stores the device id
 * and clears three show flags in preferences. It then decides whether a button click opens the
 * login activity or asks SessionViewModel to reset the mPIN. Four LiveData streams from the view
 * model drive what follows: secondEvents either opens login or raises a non-cancellable update
 * prompt, and firstEvents opens login. fourthEvents and thirdEvents fill the one shared
 * MessageDialog with a success or error message and show it, and each such dialog gets
 * dialogListener.
 */
package app.home

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.binding.ActivityInfoBinding
import app.config.BooleanFlags
import app.dbt.DialogClickHandler
import app.dialog2.MessageDialog
import app.observer.SessionViewModel
import app.sendmoney.FragmentCallback2
import app.common2.CommonUtils2
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.retailer.feature.login.activity.APBLLoginActivity
import com.zalmevex.apblib.dto.ForceUpdateResponseDTO
import com.zalmevex.apblib.dto.ForgetmPinResponseDTO
import android.widget.Button
import android.widget.TextView

class MitraInitialFragment : BaseEventFragment() {

    /**
     * All four observers share this instance, and viewModels scopes it to this fragment rather
     * than to its view.
     */
    val viewModel by viewModels<SessionViewModel>()
    private lateinit var binding: ActivityInfoBinding
    /**
     * One MessageDialog serves both success and error outcomes; lazy builds it the first time an
     * observer fills it.
     */
    private val dialog by lazy { MessageDialog() }
    /**
     * Built at construction and again in each onViewCreated, then cleared in onDestroyView, so
     * each view gets its own listener to hand to MessageDialog.setContent.
     */
    private var dialogListener: FragmentCallback2? =
        FragmentCallback2(this, 1)
    /**
     * Becomes true only after a reset response whose code is "0", and false after a failed reset
     * or any thirdEvents value.
     */
    var mpinReset = false
    /** When set, ViewClickListener's login click asks for the force-update status first. */
    var checkForceUpdate = false
    /**
     * Set only when a valid session exists and the isRetailerBlock preference is true; the click
     * handler reads it to pick between resetMpin and login.
     */
    private var canRegenerate = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates by layout id and binds the result, so binding is ready before onViewCreated
        // reads it.
        val root = inflater.inflate(com.pridelor.merchant.R.layout.fragment_mitra_initial, container,false)
        binding = ActivityInfoBinding.bind(root)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the listener together with the view; the next onViewCreated creates a fresh one.
        dialogListener = null
    }

    override fun getEventScreenName(): FirebaseScreenName? = null
    override fun getEventJourneyName(): FirebaseJourneyName? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogListener = FragmentCallback2(this, 1)
        (binding.nextBtn as Button).setText(com.pridelor.merchant.R.string.login)
        (binding.viewPager2 as TextView).setText(com.pridelor.merchant.R.string.login_text)
        // The version label is made visible and shows the localized prefix followed by the fixed
        // version text.
        binding.txtRadioSelectEnv.visibility = View.VISIBLE
        (binding.txtRadioSelectEnv as TextView).text = getString(com.pridelor.merchant.R.string.version) + "25.9.36"
        // Runs on every view creation, so the three show flags are reset to false each time this
        // screen is built.
        AppUtils2.savePreference("IMEINUMBER", AppUtil.getDeviceId(requireActivity()))
        AppUtils2.saveBooleanPreference("SHOWSURAKSHASCREEN", BooleanFlags.FALSE_VALUE)
        AppUtils2.saveBooleanPreference("SHOWORDERCARD", BooleanFlags.FALSE_VALUE)
        AppUtils2.saveBooleanPreference("SHOWISSUECARD", BooleanFlags.FALSE_VALUE)

        // With a live session and the retailer blocked, the button is relabelled and canRegenerate
        // is set, so a click regenerates the mPIN.
        if(CommonUtils2.hasValidSession()) {
            // When no block message is stored, the message falls back to the user_block string.
            if(AppUtils2.getBooleanPreference("isRetailerBlock", false)){
                val message = AppUtils2.getPreference(
                    "retailerBlockMsg",
                    getString(com.pridelor.merchant.R.string.user_block)
                )
                (binding.viewPager2 as TextView).setText(message)
                (binding.nextBtn as Button).setText(com.pridelor.merchant.R.string.regenerate_mpin)
                canRegenerate = true
            }
        }
        else if(CommonUtils2.hasRememberMeToken()) {
            // With no session but a remember-me token, login opens at once, before any click.
            navigateToLogin()
        }

        // The session is checked again at click time because it may have ended since the view was
        // built. Only a live session with canRegenerate set reaches resetMpin; every other case
        // opens login.
        binding.nextBtn.setOnClickListener {
            if(CommonUtils2.hasValidSession()) {
                if (canRegenerate) {
                    viewModel.resetMpin()
                } else {
                    navigateToLogin()
                }
            }
            else {
                navigateToLogin()
            }
        }
        binding.radioDev.setOnClickListener {
            Utils.flipCallPhone(activity)
        }

        // A null value only dismisses progress. Otherwise the value is cast to AppStatus: an
        // active version opens login, and an inactive one raises an update prompt that cannot be
        // dismissed without pressing UPDATE.
        viewModel.secondEvents.observe(viewLifecycleOwner) {
            DialogUtil.dismissProgress()
            if (it != null) {
                if ((it as ForceUpdateResponseDTO.AppStatus).isAppVersionActive) {
                    navigateToLogin()
                } else {
                    val dialog = AlertDialog.Builder(activity)
                        .setMessage(getString(com.pridelor.merchant.R.string.app_update_msg))
                        .setPositiveButton("UPDATE", DialogClickHandler(this, 8))
                        .setCancelable(false)
                    dialog.show()

                }
            }
        }
        // Every value on this stream simply dismisses progress and opens login.
        viewModel.firstEvents.observe(viewLifecycleOwner) {
            DialogUtil.dismissProgress()
            navigateToLogin()
        }
        viewModel.fourthEvents.observe(viewLifecycleOwner) {
            // A null dto makes dto?.code null, and Kotlin's nullable equals returns false against
            // "0", so a null response takes the error branch.
            val dto = it as ForgetmPinResponseDTO?
            DialogUtil.dismissProgress()
            if(dto?.code.equals("0")){
                mpinReset = true
                dialog.setContent(
                    getString(com.pridelor.merchant.R.string.mpin_reset_successful),
                    getString(com.pridelor.merchant.R.string.Change),
                    "",false,
                    resources.getColor(com.pridelor.merchant.R.color.normal_dialog_textcolor,null),
                    resources.getColor(com.pridelor.merchant.R.color.normal_dialog_bgcolor,null), dialogListener)
            }else{
                mpinReset = false
                // The error dialog gets a generic message and uses the error colours.
                dialog.setContent(
                    getString(com.pridelor.merchant.R.string.something_went_wrong),
                    getString(com.pridelor.merchant.R.string.btn_ok), "",false,
                    resources.getColor(com.pridelor.merchant.R.color.error_dialog_textcolor,null),
                    resources.getColor(com.pridelor.merchant.R.color.error_dialog_bgcolor,null), dialogListener)
            }
            defaultCode.also {
                // The dialog is shown only while an activity is attached, tagged with the
                // regenerate_mpin_complete string.
                activity?.let { ctx ->
                    ctx.supportFragmentManager?.let { manager ->
                        dialog.show(manager, getString(com.pridelor.merchant.R.string.regenerate_mpin_complete))
                    }
                }
            }
        }
        // On this stream the content is the same as for a failed reset, shown under the same tag.
        viewModel.thirdEvents.observe(viewLifecycleOwner) {
            DialogUtil.dismissProgress()
            mpinReset = false
            dialog.setContent(
                getString(com.pridelor.merchant.R.string.something_went_wrong),
                getString(com.pridelor.merchant.R.string.btn_ok), "",false,
                resources.getColor(com.pridelor.merchant.R.color.error_dialog_textcolor,null),
                resources.getColor(com.pridelor.merchant.R.color.error_dialog_bgcolor,null), dialogListener)
            val frm = activity
            frm?.let { fr ->
                val fm: FragmentManager? = fr.supportFragmentManager
                if (fm != null) {
                    dialog.show(fm, getString(com.pridelor.merchant.R.string.regenerate_mpin_complete))
                }
            }
        }
    }


    fun navigateToLogin() {
        val intent = Intent(context, APBLLoginActivity::class.java)
        // With CLEAR_TOP, if the login activity is already in the task, the activities above it
        // are finished instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    companion object{
        const val defaultCode = 0
    }

}
