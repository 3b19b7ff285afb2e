/*
 * Turns responses for FetchConfigViewModel into LiveData updates, error posts or stored
 * preferences, picking the behaviour from the kind given at construction. Kinds 0 and 1 treat the
 * payload as MetaAndData. A successful one sets successLiveData to its data, an unsuccessful one
 * sets errorLiveData from the meta status and description, and a transport error goes to
 * postError. Any other kind treats the payload as ConsentMessageResponseDto: on success its two
 * credit-card fields are encrypted into preferences, and on error postError gets an empty
 * ConsentMessageResponseDto.
 */
package app.consent2

import com.pridelor.merchant.core.models.ErrorDto
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.listener.IViewCallback
import com.pridelor.merchant.feature.splash.model.ConfigNonceDto
import com.pridelor.merchant.feature.splash.model.ConsentMessageResponseDto

import crypto.CryptoUtils

import app.prefs.PrefsHelper

/**
 * kind picks the branch in every callback, and 0 and 1 take identical paths in both handlers, so
 * only a value other than 0 or 1 changes the outcome.
 */
class ResponseCallback(
    private val viewModel: FetchConfigViewModel,
    private val kind: Int
) : IViewCallback<Any> {

    private fun handleError(errorMessage: String, code: Int, data: MetaAndData<*>?) {
        when (kind) {
            0 -> {
                viewModel.postError(
                    ErrorDto(
                        ConfigNonceDto(),
                        code,
                        errorMessage
                    )
                )
            }

            else -> {
                viewModel.postError(
                    ErrorDto(
                        ConfigNonceDto(),
                        code,
                        errorMessage
                    )
                )
            }
        }
    }

    private fun handleResponse(data: MetaAndData<*>) {
        when (kind) {
            0 -> {
                // Assigning value directly, rather than posting it, means this path must run on
                // the main thread, as LiveData.setValue requires.
                if (data.isSuccessful()) {
                    viewModel.successLiveData.value = data.data
                } else {
                    viewModel.errorLiveData.value = ErrorDto(
                        ConfigNonceDto(),
                        data.meta?.status!!,
                        data.meta?.description
                    )
                }
            }

            else -> {
                if (data.isSuccessful()) {
                    viewModel.successLiveData.value = data.data
                } else {
                    viewModel.errorLiveData.value = ErrorDto(
                        ConfigNonceDto(),
                        data.meta?.status!!,
                        data.meta?.description
                    )
                }
            }
        }
    }

    override fun onError(errorMessage: String, code: Int, data: Any?) {
        when (kind) {
            // The cast accepts null, and handleError never reads data, so a null payload still
            // posts the error.
            0, 1 -> handleError(errorMessage, code, data as MetaAndData<*>?)
            else -> {
                (data as ConsentMessageResponseDto?).let {
                    viewModel.postError(
                        ErrorDto(
                            ConsentMessageResponseDto(),
                            code,
                            errorMessage
                        )
                    )
                }
            }
        }
    }

    override fun onSuccess(data: Any?) {
        when (kind) {
            0, 1 -> handleResponse(data as MetaAndData<*>)
            else -> {
                (data as ConsentMessageResponseDto).let { dto ->
                    dto.credit_card_charges?.let {
                        val key = "credit_card_charges"
                        val value = it
                        try {
                            val encryptedKey =
                                CryptoUtils.encrypt(value, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                            PrefsHelper.editor?.putString(key, encryptedKey)
                            PrefsHelper.editor?.commit()
                        } catch (e: Exception) {
                        }
                    }
                    dto.credit_card_payment_consent?.let {
                        val key = "credit_card_payment_consent"
                        val value = it
                        try {
                            val encryptedKey =
                                CryptoUtils.encrypt(value, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                            PrefsHelper.editor?.putString(key, encryptedKey)
                            PrefsHelper.editor?.commit()
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }

}
