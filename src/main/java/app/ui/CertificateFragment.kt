/*
 * Shows a certificate screen with a view and an email action for one certificate, the same pair
 * for a training certificate, and a close button for the image frame. onCreateView makes this
 * fragment the click listener for every button, and onClick routes by view id. Each action except
 * close passes the same location gate, then builds a request, shows a progress dialog and submits
 * a network task to ThreadPools.cpuBoundExecutor. Results arrive as CertificateEmailEvent or
 * CertificateDownloadEvent at the @Subscribe handlers, which dismiss the progress dialog and
 * report with a Toast. Both email buttons start in the unclickable style set by setButtonState.
 */
package app.ui

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import app.dto.request.ActorEmailRequest
import app.dto.request.ActorRequest
import app.dto.request.SessionEmailRequest
import app.dto.request.SessionIdRequest
import app.network3.DownloadRetCertTask
import app.network3.DownloadTrainingCertificateTask
import app.network3.EmailRetCertTask
import app.network3.EmailTrainingCertificateTask
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.retailer.feature.myinfo.event.CertificateDownloadEvent
import com.garnerex.retailer.feature.myinfo.event.CertificateEmailEvent
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import com.google.android.material.textfield.TextInputLayout
import app.util.CommonUtils2
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the single OnClickListener for the five buttons wired in onCreateView.
 */
class CertificateFragment : BaseEventFragment(),View.OnClickListener{



    /**
     * Every lateinit view field is assigned in onCreateView. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView : View
    lateinit var emailLayout : TextInputLayout
    /**
     * The close button hides this frame by setting it GONE.
     */
    lateinit var certificateImageFrame : FrameLayout



    /**
     * These overrides label this screen's analytics events as the INFO journey and the CERTIFICATE
     * screen.
     */
    override fun getEventJourneyName() = FirebaseJourneyName.INFO

    override fun getEventScreenName() = FirebaseScreenName.CERTIFICATE



    /**
     * Progress is dismissed first, so it clears on every path. apply returns its receiver, so the
     * elvis branch runs only when response is null. Any non-null response has its messageText
     * toasted whatever its code.
     */
    @Subscribe
    fun onCertificatedEmailed(event: CertificateEmailEvent) {
        DialogUtil.dismissProgress()
        event.response?.apply{
            if(code == 0){
                val dto = responseDTO
            }
            Toast.makeText(requireContext(),messageText,Toast.LENGTH_SHORT).show()
        }?: Toast.makeText(requireContext(),"Certificate cannot be emailed. Something went wrong!",Toast.LENGTH_SHORT).show()
    }


    /**
     * Follows the same pattern as the email handler. A response whose messageText is null also
     * gets the fixed failure text, so every path ends in exactly one Toast.
     */
    @Subscribe
    fun onCertificcateDownloaded(event: CertificateDownloadEvent) {
        DialogUtil.dismissProgress()
        event.response?.apply{
            responseDTO?.apply {
            }
            if(messageText != null){
                Toast.makeText(requireContext(),messageText,Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(requireContext(),"Certificate cannot be shown at moment. Something went wrong!",Toast.LENGTH_SHORT).show()
            }
        }?: Toast.makeText(requireContext(),"Certificate cannot be shown at moment. Something went wrong!",Toast.LENGTH_SHORT).show()
    }

    /**
     * Assigned in onCreateView. The two submit buttons start unclickable there.
     */
    lateinit var viewButton: Button
    lateinit var submitButton: Button
    lateinit var trainingViewButton: Button
    lateinit var trainingSubmitButton: Button

    /**
     * Every action button except close is gated the same way. First the fine-location permission
     * is checked, then that location is enabled, then LocationChecks.i() && LocationChecks.j(). A missing permission and
     * disabled location both lead to initiateLocation(true).
     */
    override fun onClick(v: View) {
        // Close only logs the event and hides the frame. It skips the location gate used by every
        // other button.
        if(v.id==R.id.btn_info_certificate_close){
            eventClick(FirebaseEventType.CERTIFICATE_CLOSE.name)
            certificateImageFrame.visibility = View.GONE
        } else if(v.id==R.id.btn_info_certificate_view){
            eventClick(FirebaseEventType.CERTIFICATE_VIEW.name)
            if (PermissionUtils.hasPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (AppUtil.isLocationEnabled(requireActivity())) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        val request = SessionIdRequest().apply{
                            setSessionId(AppUtil.generateRandomId())
                        }
                        // The progress dialog stays up until the matching @Subscribe handler dismisses
                        // it.
                        DialogUtil.showProgress(requireActivity())
                        ThreadPools.cpuBoundExecutor.submit(DownloadRetCertTask())
                    } else {
                        // Permission granted and location on, but the LocationChecks test fails:
                        // this shows the latlon_not_match error rather than asking for location
                        // again.
                        AppUtil.showErrorDialog(requireContext(), getString(R.string.latlon_not_match))
                    }
                } else {
                    initiateLocation(true)
                }
            } else {
                initiateLocation(true)
            }
        } else if(v.id==R.id.btn_info_certificate_submit){
            eventClick(FirebaseEventType.CERTIFICATE_SUBMIT.name)
            if (PermissionUtils.hasPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (AppUtil.isLocationEnabled(requireActivity())) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        // The email is read at click time, and this method does no format check on
                        // it.
                        val email = CommonUtils2.getInputText(emailLayout)
                        // Each click gets a new id from generateRandomId, so repeated taps send
                        // different session ids.
                        val request = SessionEmailRequest().apply {
                            setSessionId(AppUtil.generateRandomId())
                            setRappChannel()
                            setEmail(email)
                        }
                        DialogUtil.showProgress(requireActivity())
                        ThreadPools.cpuBoundExecutor.submit(EmailRetCertTask(request))
                    } else {
                        AppUtil.showErrorDialog(requireContext(), getString(R.string.latlon_not_match))
                    }
                } else {
                    initiateLocation(true)
                }
            } else {
                initiateLocation(true)
            }
        } else if(v.id==R.id.btn_info_certificate_training_view){
            // Training view logs CERTIFICATE_TRAINING. Both email buttons log CERTIFICATE_SUBMIT,
            // so analytics cannot tell the two email actions apart.
            eventClick(FirebaseEventType.CERTIFICATE_TRAINING.name)
            if (PermissionUtils.hasPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (AppUtil.isLocationEnabled(requireActivity())) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        // Training requests also carry the app version, actor type and default
                        // language, unlike the session-only requests for the first certificate.
                        val request = ActorRequest().apply{
                            setVer(AppUtils2.getAppVersion(requireContext()))
                            setRappChannel()
                            setActorTypeRet()
                            setDefaultLanguage()
                            setSessionId(AppUtil.generateRandomId())
                        }
                        DialogUtil.showProgress(requireActivity())
                        ThreadPools.cpuBoundExecutor.submit(DownloadTrainingCertificateTask(request))
                    } else {
                        AppUtil.showErrorDialog(requireContext(), getString(R.string.latlon_not_match))
                    }
                } else {
                    initiateLocation(true)
                }
            } else {
                initiateLocation(true)
            }
        } else if(v.id==R.id.btn_info_certificate_training_submit){
            eventClick(FirebaseEventType.CERTIFICATE_SUBMIT.name)
            if (PermissionUtils.hasPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (AppUtil.isLocationEnabled(requireActivity())) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        // Reads the separate training email field, not emailLayout.
                        val email = CommonUtils2.getInputText(trainingEmailLayout)
                        val request = ActorEmailRequest().apply {
                            setSessionId(AppUtil.generateRandomId())
                            setRappChannel()
                            setEmail(email)
                            setActorTypeRet()
                            setDefaultLanguage()
                            setVer(AppUtils2.getAppVersion(requireContext()))
                        }
                        DialogUtil.showProgress(requireActivity())
                        ThreadPools.cpuBoundExecutor.submit(EmailTrainingCertificateTask(request))
                    } else {
                        AppUtil.showErrorDialog(requireContext(), getString(R.string.latlon_not_match))
                    }
                } else {
                    initiateLocation(true)
                }
            } else {
                initiateLocation(true)
            }
        }
    }

    /**
     * Declared after onClick, but assigned in onCreateView before any button has a listener, so
     * onClick never sees it uninitialised.
     */
    lateinit var trainingEmailLayout : TextInputLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set on the host activity's window, not the fragment's view, so it covers the
        // whole activity. It blocks screenshots and hides the content in the recent-apps preview.
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                 savedInstanceState: Bundle?): View?{
        rootView = inflater.inflate(R.layout.frag_my_info_certificate , null)
        // This call is paired with f(this) in onDestroyView. Together they bracket the lifetime of
        // the view.
        MainThreadHolder.mainThreadConsumer.d(this)

        // The window resizes when the keyboard opens, so the email fields and their buttons stay
        // reachable.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val tondoFont = AppUtil.getTondoFont(requireContext())

        val tvHeader = rootView.findViewById<TextView>(R.id.tv_info_certificate_header)
        tvHeader.setTypeface(tondoFont)

        // Inside apply, this is the Button, so the label is needed to pass the fragment as the
        // listener.
        viewButton = rootView.findViewById<Button>(R.id.btn_info_certificate_view).apply {
            setTypeface(tondoFont)
            setOnClickListener(this@CertificateFragment)
        }

        submitButton = rootView.findViewById<Button>(R.id.btn_info_certificate_submit).apply {
            setTypeface(tondoFont)
            setOnClickListener(this@CertificateFragment)
            // setOnClickListener makes a view clickable, so setButtonState(false) must come after
            // it. In the reverse order the button would end up clickable.
            setButtonState(this, false)
        }

        rootView.findViewById<View>(R.id.btn_info_certificate_close).apply{
            setOnClickListener(this@CertificateFragment)
        }

        emailLayout = rootView.findViewById(R.id.input_layout_info_certificate_email)
        certificateImageFrame = rootView.findViewById(R.id.frame_info_certificate_image)


        AppUtil.applyLayoutTypeface(emailLayout, tondoFont)
        // The !! throws if the TextInputLayout has no EditText child. The watcher gets this
        // fragment and index 0 here, and index 1 for the training field.
        emailLayout.editText!!.addTextChangedListener(ValidationTextWatcher(this, 0))


        val tvInfoCertificateCompleteHeader = rootView.findViewById<TextView>(R.id.tv_frag_myinfo_complete_training)
        val llInfoCertificateBack = rootView.findViewById<LinearLayout>(R.id.ll_frag_info_complete_training)
        tvInfoCertificateCompleteHeader.typeface = tondoFont

        val cardViewTraining = rootView.findViewById<CardView>(R.id.card_my_info_training_certificate)
        val tvTraningCertificateHeaderText = rootView.findViewById<TextView>(R.id.tv_info_certificate_header_training)
        tvTraningCertificateHeaderText.typeface = tondoFont

        // The training card and its email block are hidden when the view is created.
        cardViewTraining.visibility = View.GONE
        val viewTrainingCerificateEmail = rootView.findViewById<View>(R.id.layout_view_email_training_certificate)
        viewTrainingCerificateEmail.visibility = View.GONE


        trainingEmailLayout = rootView.findViewById(R.id.input_layout_info_certificate_training_email)
        AppUtil.applyLayoutTypeface(trainingEmailLayout , tondoFont)
        trainingViewButton = rootView.findViewById<Button>(R.id.btn_info_certificate_training_view).apply {
            setTypeface(tondoFont)
            setOnClickListener(this@CertificateFragment)
        }

        trainingSubmitButton = rootView.findViewById<Button>(R.id.btn_info_certificate_training_submit).apply {
            setTypeface(tondoFont)
            setOnClickListener(this@CertificateFragment)
            // The same order applies here: setButtonState(false) runs after setOnClickListener so
            // it is not overridden.
            setButtonState(this, false)
        }

        trainingEmailLayout.editText!!.addTextChangedListener(ValidationTextWatcher(this , 1))

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the pairing made in onCreateView when the view is destroyed.
        MainThreadHolder.mainThreadConsumer.f(this)
    }

    /**
     * Only clickability, background drawable and text colour change. The enabled state is left
     * untouched, so the style alone shows the user the button is inactive.
     */
    fun setButtonState(button: Button, isClickable: Boolean) {
        button.isClickable = isClickable
        if (isClickable) {
            button.setBackgroundResource(R.drawable.btn_bg_red_normal)
            button.setTextColor(resources.getColor(R.color.btn_text_red))
        } else {
            button.setBackgroundResource(R.drawable.btn_bg_red_unselected)
            button.setTextColor(resources.getColor(R.color.btn_text_red_unselected))
        }
    }
}
