/*
 * Handles results from the load-cash view model, with mode saying which request the result
 * answers. A BlankTaggedValue is treated as success and an ApiException as failure, and both
 * dismiss progress first. A failure's tag appears in a dialog, or for modes 1 and other as an
 * inline field error when flagged is false. Mode 0 success opens a web fragment with the returned
 * value, and success in any other mode stores a token and chains straight into submitLoadCash.
 */
package app.events

import upiload.UpiLoadFragment
import android.os.Bundle
import app.loadcash.web.LoadCashWebFragment
import app.model2.ApiException
import app.model2.BlankTaggedValue
import app.model2.TaggedValue
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R

/**
 * Implementing (TaggedValue) -> Unit lets an instance be passed wherever a plain result callback
 * is expected.
 */
class UpiLoadResultHandler(val fragment: UpiLoadFragment, val mode :Int) :
    (TaggedValue) -> Unit {
    override fun invoke(result: TaggedValue) {
        when (mode) {
            0 -> {
                when (result) {
                    is BlankTaggedValue<*> -> {
                        //Success
                        DialogUtil.dismissProgress()
                        // The cast throws ClassCastException for a non-null value that is not a
                        // String, while null passes through and becomes the URL argument.
                        val valueResponse = result.value as String?
                        if ("LC_302" == null) {
                        } else {
                            //redirect to webview fragment.
                            DialogUtil.dismissProgress()
                            val webFragment = LoadCashWebFragment()
                            val bundle = Bundle()
                            // The returned value reaches LoadCashWebFragment only through this
                            // "REDIRECTION_URL" argument.
                            bundle.putString("REDIRECTION_URL", valueResponse)
                            webFragment.arguments = bundle

                            val frag_container = R.id.frag_container
                            // add with addToBackStack keeps this screen underneath, so Back
                            // returns to it. If the fragment has no activity, the ?. chain skips
                            // the transaction without any message.
                            fragment.activity?.supportFragmentManager?.beginTransaction()?.addToBackStack("UPI Load")?.add(
                                frag_container,
                                webFragment, "UPI Load")?.commit()
                        }
                    }

                    is ApiException -> {
                        DialogUtil.dismissProgress()
                        result.tag?.let {
                            fragment.showErrorDialog(it)
                        }
                    }
                }
            }

            1->{

                when (result) {
                    is BlankTaggedValue<*> -> {
                        //Success
                        DialogUtil.dismissProgress()
                        result.value as String?
                    }

                    is ApiException -> {
                        DialogUtil.dismissProgress()
                        result.tag?.let {
                            // A null tag shows nothing. A flagged error opens a dialog, and an
                            // unflagged one marks hintText inline.
                            if (result.flagged) {
                                fragment.showErrorDialog(it)
                            }else{
                                fragment.binding!!.hintText.error = result.tag
                            }
                        }
                    }
                }
            }

            else -> {
                when (result) {
                    is BlankTaggedValue<*> -> {
                        //Success
                        DialogUtil.dismissProgress()
                        // Progress is shown again straight away because a second request follows
                        // below.
                        DialogUtil.showProgress(fragment.requireContext() )
                        // The checked OTP's session token authorises the load-cash web page.
                        AppUtils2.putString("CUST_TOKEN", result.value as String?)
                        val customerMobileNumber = fragment.binding!!.secondaryInput.text.toString()
                        val upiAmount = fragment.binding!!.contentView.text.toString()
                        // The customer id is whatever was stored under "mobileNo", or an empty
                        // string if nothing was stored.
                        val customerId: String = AppUtils2.getString("mobileNo", "")

                        fragment.loadCashViewModel.submitLoadCash(mobile = customerMobileNumber, amount = upiAmount, custId = customerId)
                    }

                    is ApiException -> {
                        DialogUtil.dismissProgress()
                        result.tag?.let {
                            if (result.flagged) {
                                fragment.showErrorDialog(it)
                            }else{
                                // In this mode an unflagged error goes to footerText, the field
                                // this class and the text watcher use for the OTP.
                                fragment.binding!!.footerText.error = result.tag
                            }
                        }
                    }
                }
            }
        }
    }
}
