/*
 * Routes the result of one RxJava request into the live-data streams of one of many view model
 * types, and requestType names the type that the stored ViewModel is cast to. onSubscribe hands
 * the subscription to that view model's disposable container, and onError posts the throwable's
 * message to its error stream. onSuccess casts the value to APBCommonRestResponse and passes it to
 * handleResponse, which picks the success or error stream. The same requestType drives all three
 * callbacks, so the constructor arguments must agree: every branch casts unchecked and throws
 * ClassCastException when the view model is of another type.
 */
package app.upload.viewmodel

import androidx.lifecycle.ViewModel
import app.dispatch.ActionTask
import app.documents.DocumentDetailViewModel
import app.documents.DocumentListViewModel
import app.dto.extra.RetailerErrorModel
import app.viewmodel3.ExtendedSessionViewModel
import app.viewmodel3.SessionViewModel
import app.viewmodel7.BcDetailsViewModel
import app.viewmodel7.DataLoadViewModel
import app.viewmodel7.EntryViewModel
import app.viewmodel7.EnquiryPollViewModel
import app.viewmodel7.MetaDescriptionViewModel
import app.viewmodel7.MetaViewModel
import app.viewmodel7.OnboardingViewModel
import app.viewmodel7.ProfileViewModel
import app.viewmodel7.StateViewModel
import app.viewmodel7.TransactionViewModel
import com.zalmevex.apblib.response.APBCommonRestResponse
import com.zalmevex.apblib.util.ApbLogger
import com.google.gson.Gson
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import viewmodel.ComplexViewModel

/**
 * Values 0 to 15 each select one view model type. Every other value, negative ones included, is
 * treated as a DocumentDetailViewModel request.
 */
class ResponseDispatcher(val viewModel: ViewModel, val requestType: Int) : SingleObserver<Any> {

    override fun onSuccess(response: Any) {
        // A value of any other type makes this cast throw inside onSuccess, so it never reaches
        // onError.
        handleResponse(response as APBCommonRestResponse<*>)
    }

    override fun onSubscribe(d: Disposable) {
        // The container differs by type. Most types expose disposables, types 2 to 4 use
        // requestHelper or repository, and the two document view models are reached through
        // getDisposables().
        when (requestType) {
            // A view model that is not of the named type throws ClassCastException at this cast,
            // inside onSubscribe.
            0 -> (viewModel as McashViewModel).disposables.add(d)
            1 -> (viewModel as BalanceViewModel).disposables.add(d)
            2 -> (viewModel as ComplexViewModel).requestHelper.add(d)
            3 -> (viewModel as SessionViewModel).repository.add(d)
            4 -> (viewModel as ExtendedSessionViewModel).repository.add(d)
            5 -> (viewModel as BcDetailsViewModel).disposables.add(d)
            6 -> (viewModel as ProfileViewModel).disposables.add(d)
            7 -> (viewModel as StateViewModel).disposables.add(d)
            8 -> (viewModel as EnquiryPollViewModel).disposables.add(d)
            9 -> (viewModel as EntryViewModel).disposables.add(d)
            10 -> (viewModel as OnboardingViewModel).disposables.add(d)
            11 -> (viewModel as DataLoadViewModel).disposables.add(d)
            12 -> (viewModel as TransactionViewModel).disposables.add(d)
            13 -> (viewModel as MetaViewModel).disposables.add(d)
            14 -> (viewModel as MetaDescriptionViewModel).disposables.add(d)
            15 -> (viewModel as DocumentListViewModel).getDisposables().add(d)
            else -> (viewModel as DocumentDetailViewModel).getDisposables().add(d)
        }
    }

    /**
     * The throwable's message may be null and is posted as it is.
     */
    override fun onError(e: Throwable) {
        // Most types post the bare message to their error stream. Types 8 and 11 also pass it to
        // ApbLogger.c first, and type 14 wraps it in a response object instead.
        when (requestType) {
            // For types 0 and 1, handleResponse posts failed replies to these same error streams,
            // so both kinds of failure arrive on one stream.
            0 -> (viewModel as McashViewModel).mcashErrorLiveData.postValue(e.message)
            1 -> (viewModel as BalanceViewModel).balanceErrorLiveData.postValue(e.message)
            2 -> (viewModel as ComplexViewModel).secondary.postValue(e.message)
            3 -> (viewModel as SessionViewModel).messageLiveData.postValue(e.message)
            4 -> (viewModel as ExtendedSessionViewModel).messageLiveData.postValue(e.message)
            5 -> (viewModel as BcDetailsViewModel).errorData.postValue(e.message)
            6 -> (viewModel as ProfileViewModel).errorData.postValue(e.message)
            7 -> (viewModel as StateViewModel).errorData.postValue(e.message)
            8 -> {
                ApbLogger.c("ResponseEnquireError", "${e.message}")
                (viewModel as EnquiryPollViewModel).errorData.postValue(e.message)
            }
            9 -> (viewModel as EntryViewModel).errorData.postValue(e.message)
            10 -> (viewModel as OnboardingViewModel).errorData.postValue(e.message)
            11 -> {
                ApbLogger.c("TAG", " Entity Type onError ${e.message}")
                (viewModel as DataLoadViewModel).errorData.postValue(e.message)
            }
            12 -> (viewModel as TransactionViewModel).errorData.postValue(e.message)
            13 -> (viewModel as MetaViewModel).errorData.postValue(e.message)
            14 -> {
                // Putting the message into errorDetails.messageText of a fresh
                // APBCommonRestResponse lets responseLiveData carry one type on both this path and
                // the failed-reply path in handleResponse, which posts the whole response.
                val errorResponse = APBCommonRestResponse<Any?>().apply {
                    errorDetails.messageText = e.message
                }
                (viewModel as MetaDescriptionViewModel).responseLiveData.postValue(errorResponse)
            }
            15 -> (viewModel as DocumentListViewModel).getErrorData().postValue(e.message)
            else -> (viewModel as DocumentDetailViewModel).getErrorData().postValue(e.message)
        }
    }

    /**
     * Every branch except 8 first checks isSuccessful. A failed reply usually posts errorMessage
     * to the type's error stream, and the exceptions to that are noted at their branches.
     */
    fun handleResponse(response: APBCommonRestResponse<*>) {
        when (requestType) {
            0 -> {
                if (response.isSuccessful) {
                    (viewModel as McashViewModel).mcashLiveData.postValue(response.data)
                } else {
                    (viewModel as McashViewModel).mcashErrorLiveData.postValue(response.errorMessage)
                }
            }
            1 -> {
                if (response.isSuccessful) {
                    (viewModel as BalanceViewModel).balanceLiveData.postValue(response.data)
                } else {
                    (viewModel as BalanceViewModel).balanceErrorLiveData.postValue(response.errorMessage)
                }
            }
            // ComplexViewModel takes data on primary and errors on secondary, the same secondary
            // stream that onError fills.
            2 -> {
                if (response.isSuccessful) {
                    (viewModel as ComplexViewModel).primary.postValue(response.data)
                } else {
                    (viewModel as ComplexViewModel).secondary.postValue(response.errorMessage)
                }
            }
            3 -> {
                // A failed session reply posts the result of getCode() rather than errorMessage,
                // so messageLiveData holds a code for type 3 while type 4 receives the message.
                if (response.isSuccessful) {
                    (viewModel as SessionViewModel).statusLiveData.postValue(response.data)
                } else {
                    (viewModel as SessionViewModel).messageLiveData.postValue(response.getCode())
                }
            }
            4 -> {
                if (response.isSuccessful) {
                    (viewModel as ExtendedSessionViewModel).statusLiveData.postValue(response.data)
                } else {
                    (viewModel as ExtendedSessionViewModel).messageLiveData.postValue(response.errorMessage)
                }
            }
            5 -> {
                if (response.isSuccessful) {
                    // A successful reply is accepted only with authStatus 200. Any other value
                    // posts the fixed text "AuthToken Mismatch" to errorData, and the payload is
                    // dropped.
                    if (response.authStatus == 200) {
                        (viewModel as BcDetailsViewModel).successData.postValue(response.data)
                    } else {
                        (viewModel as BcDetailsViewModel).errorData.postValue("AuthToken Mismatch")
                    }
                } else {
                    (viewModel as BcDetailsViewModel).errorData.postValue(response.errorMessage)
                }
            }
            6 -> {
                if (response.isSuccessful) {
                    // a present payload can never be cast to its model type here
                    if (response.data != null) throw ClassCastException()
                    (viewModel as ProfileViewModel).successData.postValue(response.data)
                } else {
                    (viewModel as ProfileViewModel).errorData.postValue(response.errorMessage)
                }
            }
            7 -> {
                if (response.isSuccessful) {
                    (viewModel as StateViewModel).successData.postValue(response.data)
                } else {
                    (viewModel as StateViewModel).errorData.postValue(response.errorMessage)
                }
            }
            // This polling branch reads only response.meta and never isSuccessful, so the outcome
            // depends on meta.status and the meta code alone.
            8 -> {
                // status 1 with code 333: retry after a delay until the attempt limit is reached
                if (response.meta.status == 1 && response.meta.getCode() == "333") {
                    (viewModel as EnquiryPollViewModel).takeIf { it.pollCount < it.getMaxAttempts() }?.let {
                        // While pollCount is below getMaxAttempts(), an ActionTask is posted to
                        // the view model's handler after getDelayMillis(), and this branch leaves
                        // pollCount unchanged. Once the limit is reached, for example pollCount 3
                        // with a maximum of 3, takeIf yields null. The run block then resets
                        // pollCount to 0 and hands the meta to successData as the final answer.
                        it.handler.postDelayed(ActionTask(it, 28), it.getDelayMillis())
                    } ?: run {
                        (viewModel as EnquiryPollViewModel).pollCount = 0
                        (viewModel as EnquiryPollViewModel).successData.postValue(response.meta)
                    }
                } else {
                    // Any reply outside the retry case that has meta.status 0 succeeds, including
                    // status 0 with code 333. Every other status posts errorMessage.
                    if (response.meta.status == 0) {
                        (viewModel as EnquiryPollViewModel).successData.postValue(response.meta)
                    } else {
                        ApbLogger.c("ResponseEnquireMsg", "${response.errorMessage}")
                        (viewModel as EnquiryPollViewModel).errorData.postValue(response.errorMessage)
                    }
                }
            }
            9 -> {
                if (response.isSuccessful) {
                    // a present payload can never be cast to its model type here, a missing one fails on use
                    if (response.data != null) throw ClassCastException()
                    throw NullPointerException()
                } else {
                    // A blacklisted retailer goes to the loading stream as
                    // RetailerErrorModel(true, message) instead of to the error stream.
                    if (response.isRetailerBlackListed) {
                        (viewModel as EntryViewModel).loadingData.postValue(RetailerErrorModel(true, response.errorMessage))
                    } else {
                        (viewModel as EntryViewModel).errorData.postValue(response.errorMessage)
                    }
                }
            }
            10 -> {
                if (response.isSuccessful) {
                    // a present payload can never be cast to its model type here, a missing one fails on use
                    if (response.data != null) throw ClassCastException()
                    throw NullPointerException()
                } else {
                    // Only these three exact codes send the failure to loadingData as
                    // RetailerErrorModel(true, message). The comparison is string equality, so a
                    // null code matches none of them, and every other code goes to errorData.
                    if ("4501-V" == response.code || "2502-F" == response.code || "2501-F" == response.code) {
                        (viewModel as OnboardingViewModel).loadingData.postValue(RetailerErrorModel(true, response.errorMessage))
                    } else {
                        (viewModel as OnboardingViewModel).errorData.postValue(response.errorMessage)
                    }
                }
            }
            11 -> {
                if (response.isSuccessful) {
                    Gson()
                    // a present payload can never be cast to its model type here, a missing one fails on use
                    if (response.data != null) throw ClassCastException()
                    throw NullPointerException()
                } else {
                    ApbLogger.c("TAG", " Entity Type error ${response.errorMessage}")
                    (viewModel as DataLoadViewModel).errorData.postValue(response.errorMessage)
                }
            }
            12 -> {
                // A successful transaction reply posts metaToken, not data, to successData.
                if (response.isSuccessful) {
                    (viewModel as TransactionViewModel).successData.postValue(response.metaToken)
                } else {
                    (viewModel as TransactionViewModel).errorData.postValue(response.errorMessage)
                }
            }
            13 -> {
                if (response.isSuccessful) {
                    // a present payload can never be cast to its model type here, a missing one fails on use
                    if (response.data != null) throw ClassCastException()
                    throw NullPointerException()
                } else {
                    (viewModel as MetaViewModel).errorData.postValue(response.errorMessage)
                }
            }
            14 -> {
                if (response.isSuccessful) {
                    // a present payload can never be cast to its model type here, a missing one fails on use
                    if (response.data != null) throw ClassCastException()
                    throw NullPointerException()
                } else {
                    (viewModel as MetaDescriptionViewModel).responseLiveData.postValue(response)
                }
            }
            // Type 15 and the else branch post data as it is on success, with no status check, so
            // a null payload still reaches getSuccessData().
            15 -> {
                if (response.isSuccessful) {
                    (viewModel as DocumentListViewModel).getSuccessData().postValue(response.data)
                } else {
                    (viewModel as DocumentListViewModel).getErrorData().postValue(response.errorMessage)
                }
            }
            else -> {
                if (response.isSuccessful) {
                    (viewModel as DocumentDetailViewModel).getSuccessData().postValue(response.data)
                } else {
                    (viewModel as DocumentDetailViewModel).getErrorData().postValue(response.errorMessage)
                }
            }
        }
    }
}
