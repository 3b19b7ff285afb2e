/*
 * Shows a web page in a WebView chosen by the integer argument "whichFragmentToLoad": types 22 and
 * 28 load the URL passed as "training_url", and type 24 loads a fixed offers page. onCreateView
 * reads the arguments, configures the WebView and registers the fragment with MainThreadHolder,
 * and onDestroyView undoes that registration. For type 28 a QuestionnaireBridge is exposed to the
 * page, and the continue button gets this fragment as its click listener. A continue click shows a
 * progress dialog and submits a SubmitPayload to an executor, and both event handlers start by
 * dismissing that dialog.
 */
package app.ui

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.merchant.fragment.FragmentResult
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.view.LoadingWebViewClient
import com.zalmevex.apblib.view.ProgressDialogWebViewClient
import com.garnerex.retailer.feature.training.dto.`SubmitHtmlAnswersResponseDto$DataDTO` as SubmitHtmlAnswersDataDTO
import com.pridelor.merchant.R
import com.google.gson.Gson
import app.payload.SubmitPayload
import app.task.SubmitTask
import app.event.ProceedTrainingEvent
import app.event.SubmitAnswersEvent
import org.greenrobot.eventbus.Subscribe as EventHandler

open class TrainingWebViewFragment : BaseEventFragment(), View.OnClickListener {

  /**
   * Holds the "whichFragmentToLoad" argument and is -999 when the key is missing. That value
   * matches none of the 22, 24 or 28 branches, so no page loads and getEventJourneyName returns
   * null.
   */
  var fragmentType : Int = 0
  var trainingUrl : String ?= null
  val languageCode: String = "EN"
  lateinit var webView : WebView
  lateinit var continueButton : Button
  lateinit var rootView : View
  lateinit var titleView : TextView
  lateinit var progressBar : FrameLayout

  /**
   * Also overwrites fragmentType as a side effect. Because of arguments!!, it throws if the
   * fragment has no arguments, whereas onCreateView checks for null first. Types 22 and 28 both
   * map to TRAINING.
   */
  override fun getEventJourneyName(): FirebaseJourneyName? {
    fragmentType = arguments!!.getInt("whichFragmentToLoad",
      -999);
    if (fragmentType == 22) {
      return FirebaseJourneyName.TRAINING
    } else if (fragmentType == 24) {
      return FirebaseJourneyName.OFFER
    } else if (fragmentType == 28) {
      return FirebaseJourneyName.TRAINING
    }

    return null
  }

  override fun getEventScreenName(): FirebaseScreenName? {
    return FirebaseScreenName.COMMON_WEBVIEW
  }

  override fun onClick(view: View) {
    when (view.id) {
      R.id.btn_frag_webview_continue -> {
        eventClick(com.zalmevex.apblib.analytics.firebase.FirebaseEventType.GO_TRAINING.name)
        // Needs both the fine location permission and location services turned on. Otherwise
        // initiateLocation(true) runs and nothing is submitted.
        if (PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
          && AppUtil.isLocationEnabled(activity)){
          // If LocationChecks.i() or j() returns false, the latlon_not_match error dialog is shown
          // instead of submitting.
          if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
            val payload = SubmitPayload()
            payload.setSessionId(AppUtil.sessionId())
            payload.applyLatitude()
            payload.applyLongitude()
            payload.setDeviceId(AppUtils2.getDeviceId(context))
            payload.applyCoordinates()
            payload.setLanguage(languageCode)
            // Both onProceedTrainingSuccess and onSubmitAnswersSuccess call dismissProgress, which
            // closes this dialog.
            DialogUtil.showProgress(context)
            ApbLogger.debug("tag"," make p "+ Gson().toJson(payload));
            // The task goes to ThreadPools.singleExecutor, so onClick returns at once without
            // waiting for the submit.
            ThreadPools.singleExecutor.submit(SubmitTask(payload))
          } else {
            AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
          }
        }else{
          initiateLocation(true)
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The flag is set on the host activity's window, not on this fragment's view. Nothing here
    // clears it, so it stays set on that window after the fragment is gone.
    requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
      WindowManager.LayoutParams.FLAG_SECURE)

  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflated with a null parent, so the root element's layout params are not resolved against
    // the container.
    rootView = inflater.inflate(R.layout.frag_webview,null);

    // Paired with the unregister call in onDestroyView.
    MainThreadHolder.instance.register(this)
    titleView = rootView.findViewById(R.id.tv_frag_elearning_title)
    titleView.visibility = (View.VISIBLE)
    titleView.setTypeface(AppUtil.getTondoBoldFont(context))
    progressBar = rootView.findViewById<FrameLayout>(R.id.frame_progress_bar)

    continueButton = rootView.findViewById(R.id.btn_frag_webview_continue)

    webView = rootView.findViewById<WebView>(R.id.webView)

    val webSettings = webView?.settings
    webSettings?.loadWithOverviewMode = true
    // JavaScript is enabled for every fragment type, before the type is known.
    webSettings?.javaScriptEnabled = true

    if(arguments != null) {
      fragmentType = arguments?.getInt("whichFragmentToLoad", -999)!!
      trainingUrl = arguments?.getString("training_url")
    }


    if(fragmentType==22){
      titleView.text = "MY TRAINING"
      webView.webViewClient = LoadingWebViewClient(progressBar)

      // trainingUrl!! throws if "training_url" was not supplied; the same holds for type 28 below.
      webView.loadUrl(trainingUrl!!)

    }else if(fragmentType==24){
      titleView.text = "MY OFFERS"
      val appContext: Context? = ApblApplication.appContext
      webView.webViewClient = ProgressDialogWebViewClient(activity,"","Loading ...")

      webView.loadUrl("https://www.bank.example/bank/bankoffers/AllTrainingOffers/MyOffers/index.html")
    } else if(fragmentType==28){
      titleView.text = "MY TRAINING"
      webView.webViewClient = ProgressDialogWebViewClient(activity,"","Loading ...")

      webView.loadUrl(trainingUrl!!)
      // Page scripts reach QuestionnaireBridge through the global object named Android. Only type
      // 28 adds it.
      webView.addJavascriptInterface(QuestionnaireBridge(this), "Android")
      // Type 28 is the only branch that wires the continue button to onClick, and the button
      // starts out hidden.
      continueButton.visibility = View.GONE

      continueButton.setOnClickListener(this)
      webView.settings.builtInZoomControls = true
      webView.settings.displayZoomControls = false
    }


    return rootView
  }

  override fun onDestroyView() {
    MainThreadHolder.instance.unregister(this)
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

  }

  /**
   * Any code other than 0 shows messageText, or a fixed fallback text when messageText is null or
   * empty. Code 0 only dismisses the dialog.
   */
  @EventHandler
  fun onProceedTrainingSuccess(event : ProceedTrainingEvent) {
    DialogUtil.dismissProgress()
    val resp = event.response
    ApbLogger.debug("tag"," make res "+ Gson().toJson(resp))
    if (resp.code != 0) {
      Toast.makeText(
        context, if (resp.messageText != null
          && resp.messageText.length > 0
        ) resp.messageText else "Something Went Wrong!!", Toast.LENGTH_SHORT
      ).show()
    }
  }

  @EventHandler
  fun onSubmitAnswersSuccess(event: SubmitAnswersEvent) {

    DialogUtil.dismissProgress()
    val response = event.response

    // A null response shows the error_occured string, and an unsuccessful response shows its
    // errorMessage.
    if (response != null) {
      if (response.isSuccessful) {
        // data is cast to the DTO and then dereferenced with !!, so a successful response whose
        // data is null throws.
        val responseDto: SubmitHtmlAnswersDataDTO? =
          response.data as SubmitHtmlAnswersDataDTO?
        val fragment = FragmentResult()
        val fragBundle = Bundle()
        // The result screen receives type 13, the response status as "code", and the score and
        // training flag from the DTO.
        fragBundle.putInt("whichFragmentToLoad", 13)
        fragBundle.putInt("code", response.status)
        fragBundle.putString("Score", responseDto!!.score)
        fragBundle.putString("product_flag", responseDto.trainingFlag)
        ApblApplication.getInstance().sessionStore!!
        fragment.arguments = fragBundle
        // Replacing frag_container and adding the transaction to the back stack lets Back return
        // to this screen. The return skips the toast below.
        requireActivity().supportFragmentManager.beginTransaction().addToBackStack("Result")
          .replace(R.id.frag_container, fragment).commit()
        return
      }
      Toast.makeText(context, response.errorMessage, Toast.LENGTH_SHORT).show()
    } else {
      Toast.makeText(context, getString(R.string.error_occured), Toast.LENGTH_SHORT).show()
    }
  }
}
