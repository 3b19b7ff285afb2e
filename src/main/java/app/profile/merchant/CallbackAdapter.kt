/*
 * Sends the results of network calls and RxJava Completable operations to one of many view models.
 * The integer caseId given at construction picks the target view model type, its output fields and
 * the error payload type. Completable events go through onSubscribe, onError(Throwable) and
 * onComplete, which know only caseId 0 and 1 (DocViewModel) and fall back to HomeViewModel.
 * IViewCallback events go through onError(String, Int, Any?) and onSuccess, which handle 18, 20
 * and 24 inline or through handleCcError and handleCcSuccess and pass every other id to
 * handleError or handleSuccess. The same number means different view models on the two paths, and
 * every branch casts viewModel unchecked, so a mismatched pair throws ClassCastException at the
 * first callback.
 */
package app.profile.merchant

import androidx.lifecycle.ViewModel
import com.pridelor.common.SoundBoxQuesAnsDto
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.AvailablePopup
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.network.callerAdapter.model.Meta
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.http.HttpResponse
import com.pridelor.merchant.core.network.listener.IViewCallback
import com.pridelor.merchant.core.network.util.Resource
import com.pridelor.merchant.data.models.TxnReportResponseDTO
import com.pridelor.merchant.ui.report.model.GenerateReportDTO
import com.pridelor.merchant.feature.recharge.model.RechargeHistoryResponseDto
import com.pridelor.merchant.feature.settlement.summary.model.SettlementSummaryResponseDto
import com.pridelor.merchant.feature.soundbox.activation.models.EnquireResponseDto
import com.pridelor.merchant.feature.soundbox.activation.models.LinkDeviceResponseDto
import com.pridelor.merchant.feature.soundbox.activation.models.SubmitImeiResponseDto
import com.pridelor.merchant.feature.soundbox.status.models.SoundBoxListDTO
import com.pridelor.merchant.feature.soundbox.subscription.models.SbBatterySimResponseDto
import com.pridelor.merchant.feature.soundbox.subscription.models.SbChangeLanguageResponseDto
import com.pridelor.merchant.feature.splash.model.IntegrityCheckDto
import com.pridelor.merchant.feature.staff.model.StaffConfigResponsesDTO
import com.pridelor.merchant.feature.staff.model.StaffResponsesDTO
import com.pridelor.merchant.feature.transaction.history.model.TxnResponseDTO
import com.pridelor.merchant.feature.transaction.limitandcharges.model.CCStatusResponsesDTO
import com.pridelor.merchant.feature.transaction.limitandcharges.model.TxChargesResponsesDTO
import com.pridelor.promoter.soundbox.features.collect.models.CollectSubmitImeiResponseDto
import com.pridelor.promoter.soundbox.features.collect.models.SoundBoxSubmitCollectDetailsResponseDto
import app.alert.FcmTokenViewModel
import app.collect.AccountUpdate
import collect.CollectDetailsViewModel
import collect.CollectImeiViewModel
import app.collect.DocViewModel
import app.logging2.ProcessUtils
import app.report.ui.MetaViewModel
import app.report.ui.ReportViewModel
import app.consent2.IntegrityCheckViewModel
import app.consent2.ConsentViewModel
import app.consent2.NumberViewModel
import app.viewmodels.PrimaryViewModel
import app.viewmodels.SecondaryViewModel
import app.viewmodels.TertiaryViewModel
import app.payments.CcStatusViewModel
import app.payments.TxChargesViewModel
import app.payments.PaymentViewModel
import app.subscription.history.ChangeLanguageViewModel
import app.subscription.history.BatterySimViewModel
import app.viewmodel6.SharedViewModel
import app.staff.viewmodel.StaffConfigViewModel
import app.staff.viewmodel.StaffDataViewModel
import app.staff.viewmodel.StaffViewModel
import app.staff.viewmodel.StaffAuxTwoViewModel
import app.staff.viewmodel.DisableStaffViewModel
import app.ui3.HomeViewModel
import recharge.viewmodel.HistoryViewModel
import recharge.viewmodel.OnboardingViewModel
import recharge.viewmodel.ResultViewModel
import recharge.viewmodel.StatusViewModel
import transactions.TransactionHistoryViewModel

// Routes network and completion callbacks to the view model selected by caseId
class CallbackAdapter(val viewModel: ViewModel, val caseId: Int) : IViewCallback<Any>, io.reactivex.CompletableObserver {
    /**
     * Only caseId 0 and 1 hand the Disposable to DocViewModel.disposables, so it can be disposed
     * along with that view model. For any other id the subscription is not kept here and no cast
     * is made, so viewModel may be of any type at this point.
     */
    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
        when (caseId) {
            0, 1 -> (viewModel as DocViewModel).disposables.add(d)
        }
    }

    /**
     * Completable failure: caseId 0 reports an AccountUpdate flagged false with the throwable's
     * message, and caseId 1 posts only the message. Every other id posts the message to
     * HomeViewModel.errorData. e.message can be null, and a null message is posted as is. These
     * callbacks use postValue, which LiveData accepts from any thread.
     */
    override fun onError(e: Throwable) {
        when (caseId) {
            0 -> (viewModel as DocViewModel).uploadResult.postValue(AccountUpdate(false, e.message))
            1 -> (viewModel as DocViewModel).failed.postValue(e.message)
            else -> (viewModel as HomeViewModel).errorData.postValue(e.message)
        }
    }

    /**
     * Mirrors onError: caseId 0 reports AccountUpdate(true, null). Case 1 and the fallback post
     * null as a bare completion signal, so their observers must accept a null value.
     */
    override fun onComplete() {
        when (caseId) {
            0 -> (viewModel as DocViewModel).uploadResult.postValue(AccountUpdate(true, null))
            1 -> (viewModel as DocViewModel).uploaded.postValue(null)
            else -> (viewModel as HomeViewModel).statusData.postValue(null)
        }
    }

    /**
     * Network failure entry point. Cases 18 and 20 share handleCcError, which picks its view model
     * again from caseId. All ids except 18, 20 and 24 reach handleError, with data cast to
     * MetaAndData<*>?. That cast lets null through, but any other non-null payload type throws
     * ClassCastException.
     */
    override fun onError(errorMessage: String, errorCode: Int, data: Any?) {
        when (caseId) {
            18 -> handleCcError(errorMessage, errorCode)
            20 -> handleCcError(errorMessage, errorCode)
            24 -> {
                // Case 24 publishes an ErrorDto with a null type straight to statusData. It skips
                // both the type check and the blank-message fallback that most handleError cases
                // apply, so the message arrives exactly as given.
                val errorDto = ErrorDto(null, errorCode, errorMessage)
                (viewModel as TertiaryViewModel).statusData.value = errorDto
            }

            else -> handleError(errorMessage, errorCode, data as MetaAndData<*>?)
        }
    }

    /**
     * Network success entry point. Unlike in onError, the fallback cast to MetaAndData<*> is
     * non-null, so a null data for any id other than 18, 20 or 24 throws before a view model is
     * touched. Cases 18 and 20 likewise need a non-null CCStatusResponsesDTO.
     */
    override fun onSuccess(data: Any?) {
        when (caseId) {
            18, 20 -> handleCcSuccess(data as CCStatusResponsesDTO)
            24 -> {
                // A null data or a different wrapper type throws here, before anything is
                // published.
                val wrapper = data as HttpResponse<*>
                // Publishes the response data whether or not it is present
                if (wrapper.data != null) {
                    val vm = viewModel as TertiaryViewModel
                    vm.resultData.value = wrapper.data
                } else {
                    val vm = viewModel as TertiaryViewModel
                    vm.resultData.value = wrapper.data
                }
            }

            else -> handleSuccess(data as MetaAndData<*>)
        }
    }

    /**
     * Builds an ErrorDto from an empty CCStatusResponsesDTO and the given code and message, then
     * sets it on errorLiveData. caseId 18 targets CcStatusViewModel. Any other id targets
     * PaymentViewModel; from onError that id is 20.
     */
    fun handleCcError(errorMessage: String, errorCode: Int) {
        when (caseId) {
            18 -> {
                val vm = viewModel as CcStatusViewModel
                val errorDto = ErrorDto(CCStatusResponsesDTO(), errorCode, errorMessage)
                // Publishing is gated on the ErrorDto reporting a non-null type. When the type is
                // null, nothing is set and observers receive no event for this failure.
                if (errorDto.type != null) {
                    // A message that ProcessUtils.isBlank rejects is replaced by the localized
                    // something_went_wrong_please_try string before publishing. Observers
                    // therefore get the generic text instead of a blank string.
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    // Assigning .value is the property form of setValue. For LiveData this must
                    // run on the main thread, unlike the postValue calls in the Completable
                    // callbacks.
                    vm.errorLiveData.value = errorDto
                }
            }


            else -> {
                // Same steps as case 18, on PaymentViewModel.
                val vm = viewModel as PaymentViewModel
                val errorDto = ErrorDto(CCStatusResponsesDTO(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorLiveData.value = errorDto
                }
            }
        }
    }

    /**
     * Maps a failed call to the error output of the view model chosen by caseId. Most cases pair
     * the view model with a new, empty DTO of that feature's response type as the ErrorDto type.
     * They apply the type check and the blank-message fallback, then publish through that view
     * model's error field. Cases 4, 22 and 23 depart from this pattern. onError intercepts 18, 20
     * and 24, so those ids never arrive here from it. Any unlisted id, such as 29 or a negative
     * value, lands in the final else and is cast to CollectImeiViewModel.
     */
    fun handleError(
        errorMessage: String,
        errorCode: Int,
        nullableData: MetaAndData<*>?
    ) {


        when (caseId) {
            // caseId 0 uses a plain Any() as the ErrorDto type. It reports through
            // ProfileViewModel.errorMessage, the same field handleSuccess case 0 fills for
            // unsuccessful responses.
            0 -> {
                val vm = viewModel as ProfileViewModel
                val errorDto = ErrorDto(Any(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorMessage.setValue(errorDto)
                }
            }

            // Pairs DetailViewModel with an empty SettlementSummaryResponseDto. handleSuccess case
            // 1 reports to the same errorMessage field.
            1 -> {
                val vm = viewModel as DetailViewModel
                val errorDto =ErrorDto(SettlementSummaryResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorMessage.setValue(errorDto)
                }
            }

            // Reports on errorEvent, which handleSuccess case 2 also uses. One observer therefore
            // sees both transport failures and unsuccessful responses.
            2 -> {
                val vm = viewModel as OnboardingViewModel
                val errorDto = ErrorDto(SubmitImeiResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorEvent.setValue(errorDto)
                }
            }

            // Failures go to messageData. statusData is kept for successful EnquireResponseDto
            // results in handleSuccess case 3.
            3 -> {
                val vm = viewModel as StatusViewModel
                val errorDto = ErrorDto(EnquireResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.messageData.value = errorDto
                }
            }

            4 -> {
                // Hands the ErrorDto straight to HistoryViewModel.handleError, with no type check
                // or blank-message fallback here. handleSuccess case 4 routes its failures through
                // the same function.
                HistoryViewModel.handleError(
                    viewModel as HistoryViewModel,
                    ErrorDto(SoundBoxQuesAnsDto(), errorCode, errorMessage)
                )
            }

            5 -> {
                // ResultViewModel receives failures on errorData, the field handleSuccess case 5
                // also fills.
                val vm = viewModel as ResultViewModel
                val errorDto = ErrorDto(LinkDeviceResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorData.value = errorDto
                }
            }

            6 -> {
                // SharedViewModel failures go to eventLiveData, while successes go to
                // stateLiveData in handleSuccess case 6.
                val vm = viewModel as SharedViewModel
                val errorDto = ErrorDto(SoundBoxListDTO(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.eventLiveData.setValue(errorDto)
                }
            }

            7 -> {
                // Cases 7 and 8 follow the standard pattern on errorLiveData, each with its own
                // empty response DTO as the type.
                val vm = viewModel as ChangeLanguageViewModel
                val errorDto = ErrorDto(SbChangeLanguageResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorLiveData.setValue(errorDto)
                }
            }

            8 -> {
                val vm = viewModel as BatterySimViewModel
                val errorDto = ErrorDto(SbBatterySimResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorLiveData.setValue(errorDto)
                }
            }

            9 -> {
                val vm = viewModel as ConsentViewModel

                // An empty MetaAndData<Any> serves as the type here, as in cases 14 and 21.
                val errorDto = ErrorDto(MetaAndData<Any>(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorLiveData.setValue(errorDto)
                }
            }

            10 -> {
                val vm = viewModel as NumberViewModel
                // NumberViewModel uses an empty AvailablePopup as the type; handleSuccess case 10
                // uses the same type for its failures.
                val errorDto = ErrorDto(AvailablePopup(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorLiveData.setValue(errorDto)
                }
            }

            11 -> {
                val vm = viewModel as IntegrityCheckViewModel
                // IntegrityCheckViewModel errors arrive only through this branch, because
                // handleSuccess case 11 publishes every response to integrityData without
                // splitting out failures.
                val errorDto = ErrorDto(IntegrityCheckDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorLiveData.setValue(errorDto)
                }
            }

            12 -> {
                val vm = viewModel as DisableStaffViewModel
                // Cases 12 and 13 both use a plain Any() as the type, like case 0.
                val errorDto = ErrorDto(Any(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorLiveData.setValue(errorDto)
                }
            }

            13 -> {
                val vm = viewModel as StaffAuxTwoViewModel
                val errorDto = ErrorDto(Any(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorLiveData.setValue(errorDto)
                }
            }

            14 -> {
                val vm = viewModel as StaffDataViewModel

                // Uses MetaAndData<Any> as the type, matching handleSuccess case 14, which
                // publishes whole wrappers on success.
                val errorDto = ErrorDto(MetaAndData<Any>(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorLiveData.setValue(errorDto)
                }
            }

            15 -> {
                val vm = viewModel as StaffConfigViewModel
                // Cases 15 and 16 follow the standard pattern with their staff response DTOs as
                // types.
                val errorDto = ErrorDto(StaffConfigResponsesDTO(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorLiveData.setValue(errorDto)
                }
            }

            16 -> {
                val vm = viewModel as StaffViewModel
                val errorDto = ErrorDto(StaffResponsesDTO(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorLiveData.setValue(errorDto)
                }
            }

            17 -> {
                // Transaction history uses the field named errors. handleSuccess case 17 fills it
                // with a four-argument ErrorDto that also carries meta.code, whereas this
                // three-argument form has no code.
                val vm = viewModel as TransactionHistoryViewModel
                val errorDto = ErrorDto(TxnResponseDTO(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errors.setValue(errorDto)
                }
            }


            19 -> {
                // There are no branches for 18 and 20 in this method, because onError sends those
                // ids to handleCcError.
                val vm = viewModel as TxChargesViewModel
                val errorDto = ErrorDto(TxChargesResponsesDTO(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorLiveData.setValue(errorDto)
                }
            }

            21 -> {
                // FcmTokenViewModel reports on errorData, the same field handleSuccess case 21
                // uses.
                val vm = viewModel as FcmTokenViewModel
                val errorDto = ErrorDto(MetaAndData<Any>(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorData.setValue(errorDto)
                }
            }


            22 -> {
                val vm = viewModel as PrimaryViewModel

                // Case 22 builds a null-typed ErrorDto and publishes it with no type check and no
                // blank-message fallback, so statusData can get a blank message.
                val errorDto = ErrorDto(null, errorCode, errorMessage)

                vm.statusData.value = errorDto
            }

            23 -> {
                val vm = viewModel as SecondaryViewModel
                val errorDto = ErrorDto(RechargeHistoryResponseDto(), errorCode, errorMessage)
                // Case 23 skips the type check but still applies the blank-message fallback, so
                // every call here publishes an ErrorDto.
                if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                    Resource.toString(R.string.something_went_wrong_please_try)
                vm.statusData.value = errorDto
            }

            25 -> {
                // The fully qualified name is needed because the imported ConsentViewModel, used
                // by case 9, is the one from app.consent2.
                val vm = viewModel as app.consent.ConsentViewModel
                val errorDto = ErrorDto(OpportunitiesListDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorLiveData.setValue(errorDto)
                }
            }


            26 -> {
                val vm = viewModel as MetaViewModel
                // MetaViewModel uses an empty Meta as the type. handleSuccess case 26 uses
                // TxnReportResponseDTO for its failures instead.
                val errorDto = ErrorDto(Meta(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorLiveData.setValue(errorDto)
                }
            }

            27 -> {
                val vm = viewModel as ReportViewModel
                // ReportViewModel uses TxnReportResponseDTO as the type, the same type
                // handleSuccess case 27 uses.
                val errorDto = ErrorDto(TxnReportResponseDTO(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorLiveData.setValue(errorDto)
                }
            }

            28 -> {
                val vm = viewModel as CollectDetailsViewModel
                // CollectDetailsViewModel uses the standard pattern with an empty
                // SoundBoxSubmitCollectDetailsResponseDto.
                val errorDto = ErrorDto(SoundBoxSubmitCollectDetailsResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorLiveData.setValue(errorDto)
                }
            }


            else -> {
                // Catch-all for every id without its own branch. A view model of any other type
                // throws ClassCastException here.
                val vm = viewModel as CollectImeiViewModel
                val errorDto = ErrorDto(CollectSubmitImeiResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) errorDto.message =
                        Resource.toString(R.string.something_went_wrong_please_try)
                    vm.errorLiveData.setValue(errorDto)
                }
            }

        }
    }

    /**
     * Unlike handleSuccess, success is judged by calling isSuccessful on the CCStatusResponsesDTO
     * itself. caseId 18 targets CcStatusViewModel and every other id targets PaymentViewModel. An
     * unsuccessful response becomes an ErrorDto whose code is data.status passed through toInt and
     * whose message is data.errorMsg, with no blank-message fallback.
     */
    fun handleCcSuccess(data: CCStatusResponsesDTO) {
        when (caseId) {
            18 -> {
                val vm = viewModel as CcStatusViewModel
                if (data.isSuccessful()) {
                    // For case 18, the successful response is published through the result
                    // LiveData.
                    vm.resultLiveData.value = data
                } else {
                    // The !! throws NullPointerException when an unsuccessful response carries no
                    // status, and then nothing reaches errorLiveData.
                    vm.errorLiveData.value =
                        ErrorDto(CCStatusResponsesDTO(), data.status!!.toInt(), data.errorMsg)
                }
            }


            else -> {
                // From onSuccess this branch is reached for caseId 20. The mapping matches case
                // 18, but on PaymentViewModel.
                val vm = viewModel as PaymentViewModel
                if (data.isSuccessful()) {
                    vm.resultLiveData.value = data
                } else {
                    vm.errorLiveData.value =
                        ErrorDto(CCStatusResponsesDTO(), data.status!!.toInt(), data.errorMsg)
                }
            }
        }

    }

    /**
     * Maps a completed call whose body is a MetaAndData to the view model chosen by caseId. Most
     * cases use data.isSuccessful() to pick the success or the error output. Two failure styles
     * recur. Cases written with data.meta!!.status!! throw NullPointerException when meta or its
     * status is missing. Cases written with data.meta?.status?.let publish null to the error
     * output instead. Cases that also test data.data != null send a successful response with no
     * body down the error path, carrying the server's status and description. None of these
     * failure branches apply handleError's blank-message fallback.
     */
    fun handleSuccess(data: MetaAndData<*>) {
        when (caseId) {
            0 -> {
                val vm = viewModel as ProfileViewModel
                // On success caseId 0 publishes the meta description, not data.data, to loading,
                // and the body is not used.
                if (data.isSuccessful()) vm.loading.setValue(data.meta?.description)
                else vm.errorMessage.setValue(
                    ErrorDto(
                        Any(),
                        data.meta!!.status!!,
                        data.meta?.description
                    )
                )
            }

            1 -> {
                val vm = viewModel as DetailViewModel
                // Case 1 publishes the body to loading with no null check, so a successful
                // response without data sets loading to null.
                if (data.isSuccessful()) vm.loading.setValue(data.data)
                else vm.errorMessage.setValue(
                    ErrorDto(
                        SettlementSummaryResponseDto(),
                        data.meta!!.status!!,
                        data.meta?.description
                    )
                )
            }

            2 -> {
                val vm = viewModel as OnboardingViewModel
                // A successful response with a null body falls to the error branch. If meta or its
                // status is also null, errorEvent receives null rather than an ErrorDto.
                if (data.isSuccessful() && data.data != null) vm.successEvent.setValue(data.data as SubmitImeiResponseDto?)
                else vm.errorEvent.setValue(
                    data.meta?.status?.let {
                        ErrorDto(
                            SubmitImeiResponseDto(),
                            it,
                            data.meta?.description
                        )
                    })
            }

            3 -> {
                val vm = viewModel as StatusViewModel
                // Same split as case 2: statusData only gets a non-null body, and messageData can
                // receive null when meta carries no status.
                if (data.isSuccessful() && data.data != null) vm.statusData.value =
                    data.data as EnquireResponseDto?
                else vm.messageData.value = data.meta?.status?.let {
                    ErrorDto(
                        EnquireResponseDto(),
                        it,
                        data.meta?.description
                    )
                }
            }

            4 -> {
                val vm = viewModel as HistoryViewModel
                // historyLiveData receives the body cast to List<*>?, so a null body is published
                // as null and a body that is not a List throws ClassCastException.
                if (data.isSuccessful()) vm.historyLiveData.setValue(data.data as List<*>?)
                else HistoryViewModel.handleError(
                    vm,
                    ErrorDto(
                        SoundBoxQuesAnsDto(), data.meta!!.status!!,
                        data.meta?.description
                    )
                )
            }

            5 -> {
                val vm = viewModel as ResultViewModel
                // Case 5 follows the null-tolerant pattern: errorData can receive null when the
                // status is missing.
                if (data.isSuccessful() && data.data != null) vm.resultData.setValue(data.data as LinkDeviceResponseDto?)
                else vm.errorData.setValue(data.meta?.status?.let {
                    ErrorDto(
                        LinkDeviceResponseDto(),
                        it,
                        data.meta?.description
                    )
                })
            }

            6 -> {
                val vm = viewModel as SharedViewModel
                // Case 6 does the same: stateLiveData gets only a non-null body, and eventLiveData
                // may receive null.
                if (data.isSuccessful() && data.data != null) vm.stateLiveData.setValue(data.data as SoundBoxListDTO?)
                else vm.eventLiveData.setValue(data.meta?.status?.let {
                    ErrorDto(
                        SoundBoxListDTO(),
                        it,
                        data.meta?.description
                    )
                })
            }

            7 -> {
                val vm = viewModel as ChangeLanguageViewModel
                // Case 7 publishes only a non-null body. A successful response without data sets
                // neither successLiveData nor errorLiveData, so observers see no event at all.
                if (data.isSuccessful()) {
                    (data.data as SbChangeLanguageResponseDto?)?.let {
                        vm.successLiveData.setValue(
                            it
                        )
                    }
                } else vm.errorLiveData.setValue(
                    data.meta?.status?.let {
                        ErrorDto(
                            SbBatterySimResponseDto(),
                            it,
                            data.meta?.description
                        )
                    })
            }

            8 -> {
                val vm = viewModel as BatterySimViewModel
                // Same shape as case 7: a successful response with no body sets neither output.
                if (data.isSuccessful()) {
                    (data.data as SbBatterySimResponseDto?)?.let {
                        vm.successLiveData.setValue(
                            it
                        )
                    }
                } else vm.errorLiveData.setValue(
                    data.meta?.status?.let {
                        ErrorDto(
                            SbBatterySimResponseDto(),
                            it,
                            data.meta?.description
                        )
                    })
            }

            9 -> {
                val vm = viewModel as ConsentViewModel
                // Case 9 tests meta.status == 0 directly instead of isSuccessful. For example,
                // status 0 with a null body falls to the else branch and publishes an ErrorDto
                // with code 0. A null meta throws there through meta!!.
                if (data.meta?.status == 0 && data.data != null) {
                    vm.consentLiveData.setValue(data.data)
                } else vm.errorLiveData.setValue(
                    ErrorDto(
                        MetaAndData<Any>(),
                        data.meta!!.status!!,
                        data.meta?.description
                    )
                )
            }

            10 -> {
                val vm = viewModel as NumberViewModel
                // Case 10 publishes the body with no null check, so numberLiveData can receive
                // null on success.
                if (data.isSuccessful()) vm.numberLiveData.setValue(data.data)
                else vm.errorLiveData.setValue(
                    ErrorDto(
                        AvailablePopup(),
                        data.meta!!.status!!,
                        data.meta?.description
                    )
                )
            }

            11 -> {
                val vm = viewModel as IntegrityCheckViewModel
                // Case 11 publishes the whole MetaAndData whether or not it succeeded, and any
                // check of meta is left to the observer.
                vm.integrityData.setValue(data)
            }


            12 -> {
                val vm = viewModel as DisableStaffViewModel
                // Cases 12 and 13 publish the meta description to loading on success, as case 0
                // does.
                if (data.isSuccessful()) vm.loading.setValue(data.meta?.description)
                else vm.errorLiveData.setValue(
                    ErrorDto(
                        Any(),
                        data.meta!!.status!!,
                        data.meta?.description
                    )
                )
            }

            13 -> {
                val vm = viewModel as StaffAuxTwoViewModel
                if (data.isSuccessful()) vm.loading.setValue(data.meta?.description)
                else vm.errorLiveData.setValue(
                    ErrorDto(
                        Any(),
                        data.meta!!.status!!,
                        data.meta?.description
                    )
                )
            }

            14 -> {
                val vm = viewModel as StaffDataViewModel
                // Case 14 publishes the whole MetaAndData wrapper on success rather than its body.
                if (data.isSuccessful()) vm.loading.setValue(data)
                else vm.errorLiveData.setValue(
                    ErrorDto(
                        MetaAndData<Any>(),
                        data.meta!!.status!!,
                        data.meta?.description
                    )
                )
            }

            15 -> {
                val vm = viewModel as StaffConfigViewModel
                // A successful but empty response reaches the error branch, which still forces
                // meta.status through !!. Example: status 0 with no data yields an ErrorDto with
                // code 0.
                if (data.isSuccessful() && data.data != null) vm.successLiveData.setValue(data.data as StaffConfigResponsesDTO?)
                else vm.errorLiveData.setValue(
                    ErrorDto(
                        StaffConfigResponsesDTO(),
                        data.meta!!.status!!,
                        data.meta?.description
                    )
                )
            }

            16 -> {
                val vm = viewModel as StaffViewModel
                // Case 16 uses the null-tolerant pattern, so errorLiveData may receive null when
                // meta has no status.
                if (data.isSuccessful() && data.data != null) vm.successLiveData.setValue(data.data as StaffResponsesDTO?)
                else vm.errorLiveData.setValue(data.meta?.status?.let {
                    ErrorDto(
                        StaffResponsesDTO(),
                        it,
                        data.meta?.description
                    )
                })
            }

            17 -> {
                val vm = viewModel as TransactionHistoryViewModel
                // Case 17 builds the four-argument ErrorDto from both meta.status and meta.code.
                // Either one being null throws through !!.
                if (data.isSuccessful() && data.data != null) vm.history.value =
                    data.data as TxnResponseDTO?
                else vm.errors.value = ErrorDto(
                    TxnResponseDTO(),
                    data.meta!!.status!!,
                    data.meta!!.code!!,
                    data.meta?.description
                )
            }


            19 -> {
                val vm = viewModel as TxChargesViewModel
                // Case 19 publishes the body cast to TxChargesResponsesDTO? with no null check.
                if (data.isSuccessful()) vm.chargesLiveData.setValue(data.data as TxChargesResponsesDTO?)
                else vm.errorLiveData.setValue(
                    ErrorDto(
                        TxChargesResponsesDTO(),
                        data.meta!!.status!!,
                        data.meta?.description
                    )
                )
            }

            21 -> {
                val vm = viewModel as FcmTokenViewModel
                // Case 21 publishes the whole wrapper on success. On failure the ErrorDto code
                // comes from meta.code through toInt, not from meta.status as in the other cases,
                // and a null meta or code throws.
                if (data.isSuccessful()) vm.tokenData.setValue(data)
                else vm.errorData.setValue(
                    ErrorDto(
                        MetaAndData<Any>(),
                        data.meta!!.code!!.toInt(),
                        data.meta?.description
                    )
                )
            }

            22 -> {
                val vm = viewModel as PrimaryViewModel
                // Cases 22 and 23 publish the body to resultData and failures to statusData, the
                // same field handleError fills for those ids. Both use an empty
                // RechargeHistoryResponseDto as the type.
                if (data.isSuccessful() && data.data != null) vm.resultData.value = data.data
                else vm.statusData.value =
                    ErrorDto(
                        RechargeHistoryResponseDto(),
                        data.meta!!.status!!,
                        data.meta?.description
                    )
            }

            23 -> {
                val vm = viewModel as SecondaryViewModel
                // Same as case 22, on SecondaryViewModel.
                if (data.isSuccessful() && data.data != null) vm.resultData.value = data.data
                else vm.statusData.value =
                    ErrorDto(
                        RechargeHistoryResponseDto(),
                        data.meta!!.status!!,
                        data.meta?.description
                    )
            }


            25 -> {
                val vm = viewModel as app.consent.ConsentViewModel
                // Failures here use Any() as the type, a different type from the one handleError
                // case 25 uses. The success body is published even when null.
                if (data.isSuccessful()) vm.resultLiveData.setValue(data.data as OpportunitiesListDto?)
                else vm.errorLiveData.setValue(
                    ErrorDto(
                        Any(),
                        data.meta!!.status!!,
                        data.meta?.description
                    )
                )
            }


            26 -> {
                val vm = viewModel as MetaViewModel
                // Cases 26 and 27 pass meta.code through toString. A missing code therefore
                // becomes the text "null" rather than throwing, and only meta.status is forced
                // with !!.
                if (data.isSuccessful() && data.data != null) vm.reportOptionLiveData.value =
                    data.data as GenerateReportDTO?
                else vm.errorLiveData.value = ErrorDto(
                    TxnReportResponseDTO(),
                    data.meta!!.status!!,
                    data.meta?.code.toString(),
                    data.meta?.description
                )
            }

            27 -> {
                val vm = viewModel as ReportViewModel
                // Same four-argument error shape as case 26, with the body published to
                // reportLiveData only when non-null.
                if (data.isSuccessful() && data.data != null) vm.reportLiveData.value =
                    data.data as TxnReportResponseDTO?
                else vm.errorLiveData.value = ErrorDto(
                    TxnReportResponseDTO(),
                    data.meta!!.status!!,
                    data.meta?.code.toString(),
                    data.meta?.description
                )
            }

            28 -> {
                val vm = viewModel as CollectDetailsViewModel
                // Case 28 follows the null-tolerant pattern, so errorLiveData may receive null.
                if (data.isSuccessful() && data.data != null) vm.successLiveData.setValue(data.data as SoundBoxSubmitCollectDetailsResponseDto?)
                else vm.errorLiveData.setValue(data.meta?.status?.let {
                    ErrorDto(
                        SoundBoxSubmitCollectDetailsResponseDto(),
                        it,
                        data.meta?.description
                    )
                })
            }

            else -> {
                // Catch-all for every unlisted id, including 18, 20 and 24 if this method is
                // called other than through onSuccess. Such ids are cast to CollectImeiViewModel.
                val vm = viewModel as CollectImeiViewModel
                if (data.isSuccessful() && data.data != null) vm.successLiveData.setValue(data.data as CollectSubmitImeiResponseDto?)
                else vm.errorLiveData.setValue(data.meta?.status?.let {
                    ErrorDto(
                        CollectSubmitImeiResponseDto(),
                        it,
                        data.meta?.description
                    )
                })
            }

        }


    }


}
