/*
 * Turns each result of the combined enquiry, create and close request into a
 * finishActivityWithResponse call on the owning BankDetailFragment. runEnquiryCreateAndClose shows
 * the shared progress loader and starts the request. onChanged either schedules that call again
 * while the ONB013 code repeats, using the fragment's count and maxRetryCount, or dismisses the
 * loader and finishes. The parsed body in data and the raw text in message are checked one after
 * the other, so a result with both is handled twice.
 */
package com.ralbevex.onboarding.ui

import android.os.Handler
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.ProgressLoader
import org.json.JSONObject

internal class CloseAndCreateObserver(private val owner:BankDetailFragment): Observer<Resource<MetaAndData<Any>>> {
    companion object {

        /**
         * Shows the loader only when the fragment is attached to an activity; the request starts
         * either way, and its result comes back through onChanged.
         */
        fun runEnquiryCreateAndClose(fragment:BankDetailFragment) {

            fragment.activity?.let {
                ProgressLoader.showLoadingDialog(it)
            }
            fragment.enquiryCreateAndCloseAccount()
        }

        /**
         * JvmStatic lets Java callers reach this as a static method.
         */
        @JvmStatic fun dismissLoader() {
            ProgressLoader.dismissLoadingDialog()
        }
    }

    override fun onChanged(t: Resource<MetaAndData<Any>>) {

        t.data?.let {

            if (t.data?.meta?.code == "ONB013") {
                // Repeat the request until maxRetryCount is exceeded, then finish with the response
                if (owner.count <= owner.maxRetryCount) {
                    // With count 0 and maxRetryCount 2, the passes at count 0, 1 and 2 each
                    // schedule another call, so the fourth ONB013 result finishes; the delay turns
                    // retryDuration seconds into milliseconds, 2 giving 2000.
                    owner.count++
                    Handler().postDelayed({ runEnquiryCreateAndClose(owner) }, (owner.retryDuration * 1000).toLong())

                } else {
                    // Joins descriptions one per line with no trailing newline; a null or empty
                    // list gives null.
                    val errorMessage = t.data?.errors?.map { errorDto ->
                        errorDto.description
                    }?.reduceOrNull { acc, s ->
                        "$acc\n$s"
                    }
                    val statusCode: String
                    val message: String?

                    if (errorMessage?.isNotEmpty() == true) {
                        // With error text present, the meta description goes second and the joined
                        // errors third; otherwise "Hey!" goes second and the description third.
                        statusCode = t.data?.meta?.description.toString()
                        message = errorMessage
                    } else {
                        statusCode = "Hey!"
                        message = t.data?.meta?.description
                    }
                    dismissLoader()
                    owner.finishActivityWithResponse(t.data?.meta?.code, statusCode, message)
                }
                // Checked after the branch above, so it holds after every finish and also on a
                // pass whose increment just took count past maxRetryCount, posting another dismiss
                // one second later.
                if (owner.count > owner.maxRetryCount) {
                    Handler().postDelayed({ dismissLoader() }, 1000)
                }

            } else if (t.data?.meta?.code == "ONB011") {
                dismissLoader()
                val statusCode = t.data?.meta?.description
                val panerror = owner.getPanErrorMessage(t.data)

                // A non-empty PAN error follows the description after a blank line: "Bad" and
                // "PAN" give "Bad\n\n PAN".
                val message = if (!panerror.isNullOrEmpty())
                    statusCode.toString() + "\n\n " + panerror
                else
                    statusCode
                owner.finishActivityWithResponse(t.data?.meta?.code, "Hey!", message)
            } else {
                dismissLoader()

                var errorMessage = ""
                // Each pass appends to errorMessage, so every description is kept, one per line.
                // Errors A, B give "A\nB\n".
                t.data?.errors?.forEach { errorDto ->
                    errorMessage += errorDto.description + "\n"
                }

                var desc = t.data?.meta?.description
                val panerror = owner.getPanErrorMessage(t.data)
                if(panerror!=null && panerror.isNotEmpty()){
                    desc = desc +"\n\n "+panerror
                }
                // Without error lines the description goes third after "Hey!"; otherwise it goes
                // second and the error lines third.
                if (errorMessage.isEmpty()) {
                    owner.finishActivityWithResponse(t.data?.meta?.code, "Hey!", desc)
                } else {
                    owner.finishActivityWithResponse(t.data?.meta?.code, desc, errorMessage)
                }

            }
        }
        // Runs whether or not the data block above ran.
        t.message?.let {
            dismissLoader()
            if (AppUtils.isJSONValid(it)) {
                val metaAndData = Gson().fromJson(it, MetaAndData::class.java)

                // Gson leaves all three fields null when the body has none of their keys. The text
                // is then read from "message", and is empty if that key is absent. The
                // code passed is null.
                if (metaAndData.data == null && metaAndData.meta == null && metaAndData.errors == null) {
                    val jsonObject = JSONObject(it)
                    val desc = jsonObject.optString("message")
                    owner.finishActivityWithResponse(metaAndData.meta?.code, "Hey!", desc)
                } else {
                    val errorMessage = metaAndData.errors?.map { errorDto ->
                        errorDto.description
                    }?.reduceOrNull { acc, s ->
                        "$acc\n$s"
                    }
                    val message = metaAndData.meta?.description.toString()

                    when {
                        // A non-null errors list takes this branch even when empty; then
                        // errorMessage is null and no finish call is made.
                        metaAndData.errors != null -> {
                            if (owner.context != null) {
                                errorMessage?.let { error ->
                                    owner.finishActivityWithResponse(metaAndData.meta?.code, message, error)
                                }
                            }
                        }
                        message.isNotEmpty() -> {
                            owner.finishActivityWithResponse(metaAndData.meta?.code, "Hey!", message)
                        }
                    }


                }
            } else {
                // Text that is not JSON ends with code "00" and a fixed connection message.
                owner.finishActivityWithResponse("00", "Hey!", "We are not able to connect to the servers. Please try again later.")
            }
        }
    }
}
