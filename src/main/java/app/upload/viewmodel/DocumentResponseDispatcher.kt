/*
 * Routes the outcome of one RxJava request into DocumentViewModel's live-data streams, and
 * requestType decides how a successful reply is read. onSubscribe adds the subscription to the
 * view model's CompositeDisposable. onSuccess casts the emitted value and hands it to
 * handleResponse, and onError posts the throwable's message to errorMessage. One instance serves
 * one request, so the same requestType governs all three callbacks.
 */
package app.upload.viewmodel

import com.zalmevex.apblib.response.APBCommonRestResponse
import com.zalmevex.apblib.util.ApbLogger
import com.google.gson.Gson
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
/**
 * requestType is fixed at construction. The values 0, 1 and 2 each get their own success handling,
 * and any other value, negative ones included, takes the else branch of handleResponse.
 */
class DocumentResponseDispatcher(val viewModel: DocumentViewModel, val requestType: Int) : SingleObserver<Any> {

    override fun onSuccess(response: Any) {
        // The emitted value must be an APBCommonRestResponse; anything else makes this cast throw
        // ClassCastException inside onSuccess, so it never reaches onError.
        handleResponse(response as APBCommonRestResponse<*>)
    }

    override fun onSubscribe(d: Disposable) {
        when (requestType) {
            0 -> viewModel.disposables.add(d)
            1 -> viewModel.disposables.add(d)
            2 -> viewModel.disposables.add(d)
            else -> viewModel.disposables.add(d)
        }
    }

    override fun onError(e: Throwable) {
        // Stream failures bypass handleResponse, so no errorItem formatting happens here and only
        // the throwable's message, possibly null, reaches errorMessage.
        when (requestType) {
            0 -> viewModel.errorMessage.postValue(e.message)
            1 -> viewModel.errorMessage.postValue(e.message)
            2 -> viewModel.errorMessage.postValue(e.message)
            else -> viewModel.errorMessage.postValue(e.message)
        }
    }

    fun handleResponse(response: APBCommonRestResponse<*>) {
        when (requestType) {
            0 -> {
                if (response.isSuccessful) {
                    ApbLogger.c("TAG", " get static config data ${response.data}")
                    // A successful reply still needs status 0 before its payload counts. A null or
                    // any other status goes to the error stream with metaDescription, or with the
                    // fixed fallback text when that is null.
                    if (response.status != null && response.status == 0)
                        viewModel.staticConfigData.postValue(response.data)
                    else
                        viewModel.errorMessage.postValue(response.metaDescription ?: "Something Went Wrong!!")
                } else {
                    // Each error item becomes "code : messageText", and items are separated by a
                    // blank line, so items (E1, bad id) and (E2, expired) give "E1 : bad id", a
                    // blank line, then "E2 : expired". A null or empty list leaves error null, and
                    // errorMessage is posted instead.
                    val error = response.errorItem?.takeIf { it.isNotEmpty() }?.joinToString("\n\n") { item -> "${item.code} : ${item.messageText}" }
                    ApbLogger.c("TAG", " get uploaded documents errr  $error")
                    viewModel.errorMessage.postValue(error ?: response.errorMessage)
                }
            }
            1 -> {
                if (response.isSuccessful) {
                    ApbLogger.c("TAG", " get uploaded documents data  ${response.data}")
                    // Unlike types 0 and 2, this type posts the payload with no status check, even
                    // when it is null.
                    viewModel.uploadedDocuments.postValue(response.data)
                } else {
                    val error = response.errorItem?.takeIf { it.isNotEmpty() }?.joinToString("\n\n") { item -> "${item.code} : ${item.messageText}" }
                    ApbLogger.c("TAG", " get uploaded documents error  $error")
                    viewModel.errorMessage.postValue(error ?: response.errorMessage)
                }
            }
            2 -> {
                if (response.isSuccessful) {
                    ApbLogger.c("TAG", " Upload final doc details22 ${Gson().toJson(response)}")
                    if (response.status != null && response.status == 0)
                        viewModel.finalDocStatus.postValue(response.metaDescription)
                    else
                        viewModel.errorMessage.postValue(response.metaDescription ?: "Something Went Wrong!!")
                } else {
                    val error = response.errorItem?.takeIf { it.isNotEmpty() }?.joinToString("\n\n") { item -> "${item.code} : ${item.messageText}" }
                    ApbLogger.c("TAG", " Upload final doc details error $error")
                    viewModel.errorMessage.postValue(error ?: response.errorMessage)
                }
            }
            else -> {
                if (response.isSuccessful) {
                    // a present payload can never be cast to its model type here, a missing one fails on use
                    if (response.data != null) throw ClassCastException()
                    throw NullPointerException()
                } else {
                    val error = response.errorItem?.takeIf { it.isNotEmpty() }?.joinToString("\n\n") { item -> "${item.code} : ${item.messageText}" }
                    ApbLogger.c("TAG", " Upload physical file error $error")
                    viewModel.errorMessage.postValue(error ?: response.errorMessage)
                }
            }
        }
    }
}
