package app.faq

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api3.MerchantApiService
import app.auth.session.ServerUrls
import app.core.ResponseHandler
import app.logging2.ProcessUtils
import app.prefs.PrefsHelper
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.network.NetworkManager
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.http.HttpResponse
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.Resource
import com.pridelor.merchant.core.network.util.RxUtils
import help.HelpDto
import help.QuesAnsDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * HelpViewModel
 *
 * ViewModel responsible for handling help-related data.
 *
 * It requests the FAQ data when created and exposes it to the UI.
 * On failure it publishes the bundled top queries together with the error.
 *
 * questionsLiveData -> Holds the list of FAQ sections.
 * errorLiveData -> Holds the error to show.
 */
class HelpViewModel : ViewModel() {

    val disposables = StateHolder()

    val questionsLiveData = MutableLiveData<List<HelpDto>>()

    val errorLiveData = MutableLiveData<ErrorDto>()

    init {
        // One ResponseHandler serves both results. ViewCallbackLambda type 0 routes success and
        // type 1 routes the error.
        val callback = ResponseHandler(this, 0)
        SimpleDateFormat("ssSSS", Locale.ENGLISH)
        // The request starts as soon as the view model is created. Its subscription is held so
        // onCleared can release it.
        disposables.state.add(
            NetworkManager.getInstance()
                .createMerchantRequest(MerchantApiService::class.java, NetworkRequest.Builder.RequestHelper().baseUrl(ServerUrls.DOMAIN_MERCHANT_APP).build(), true, false)
                .fetchFaqs(
                    PrefsHelper.getDecryptedPref("latitude", ""),
                    PrefsHelper.getDecryptedPref("longitude", ""),
                    "RAPP",
                    "AN${SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH).format(Date())}",
                    PrefsHelper.getDecryptedPref("session_token", "")
                )
                .compose(RxUtils.compose())
                .map { it.data }
                .subscribe(
                    ViewCallbackLambda(callback, 0),
                    ViewCallbackLambda(callback, 1)
                )
        )
    }

    // Publishes the bundled top queries and the error, with a default message if it has none.
    fun publishHelpState(errorDto: ErrorDto){
        val quesAnsList = arrayListOf<QuesAnsDto>()
        val questions = Resource.toStringArray(R.array.help_question)
        val answers = Resource.toStringArray(R.array.help_answers)
        // Pairs stop at the shorter array, so 10 questions and 8 answers give 8 pairs.
        for (index in 0 until (if(questions.size <= answers.size )questions.size else answers.size)){
            quesAnsList.add(QuesAnsDto(questions[index],answers[index]))
        }
        // The fallback replaces any list already shown with a single top-queries section.
        questionsLiveData.value = listOf(HelpDto(Resource.toString(R.string.top_queries_text),quesAnsList))
        // A blank message gets the generic text, so the UI always has something to show.
        if(ProcessUtils.isBlank(errorDto.message)){
            errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
        }
        errorLiveData.value = errorDto
    }

    override fun onCleared() {
        super.onCleared()
        disposables.state.clear()
    }
}
