/*
 * Turns the outcome of a network request, or the tap on a dialog's OK button, into an event posted
 * on MainThreadHolder.bus or into a screen change. The integer `kind` picks one branch in each
 * entry point. Most success kinds go from onResponse through dispatchJsonResponse, which wraps the
 * JSONObject in a response type. onErrorResponse builds the same response types from the
 * VolleyError, so subscribers get success and failure through one event type. Both fields are set
 * once by the constructor and read on every callback, so a target whose type does not match its
 * kind fails only when that branch runs.
 */
package app.api.request

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.zalmevex.apblib.dto.RetailerRoleAccessResponseDTO
import com.zalmevex.apblib.onboarding.response.ValidateMpinResponse
import com.zalmevex.apblib.dalnovan.event.GenerateOtpEvent
import com.zalmevex.apblib.dalnovan.event.InsuranceEnquiryEvent
import com.zalmevex.apblib.dalnovan.event.DalnoVanPaymentEvent
import com.zalmevex.apblib.dalnovan.event.PrGeneratorEvent
import com.zalmevex.apblib.dalnovan.event.SaveConsentEvent
import com.zalmevex.apblib.dalnovan.event.UpdateCustomerEvent
import com.zalmevex.apblib.dalnovan.response.APBPaymentResponse
import com.zalmevex.apblib.response.GenerateOtpRestResponse
import com.zalmevex.apblib.dalnovan.response.InsuranceEnquiryResponse
import com.zalmevex.apblib.dalnovan.response.InsuranceGetPolicySMSResponse
import com.zalmevex.apblib.dalnovan.response.InsuranceHistoryListResponse
import com.zalmevex.apblib.dalnovan.response.PaymentEnquiryResponse
import com.zalmevex.apblib.dalnovan.response.PrGeneratorResponse
import com.zalmevex.apblib.dalnovan.response.SaveConsentsResponse
import com.zalmevex.apblib.dalnovan.response.UpdateCustomerResponse
import com.zalmevex.apblib.response.RetailerRoleResponse
import com.zalmevex.apblib.response.VerifyOtpRestResponse
import com.zalmevex.apblib.sendmoney.response.CustomerKycResponse
import com.zalmevex.apblib.sendmoney.response.FetchPinCodeResponse
import com.zalmevex.apblib.sendmoney.response.GenerateOtpKycResponse
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.android.volley.VolleyError
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.profile.viewprofile.ui.ViewProfileActivity
import app.apb.error.LookupResponse
import app.apb.error.TypedDtoResponse
import app.callback3.OkClickListener
import app.callbacks3.BankDetailsWithCityRequest
import app.dalnovan.ProfileUpdateRequest
import app.dalnovan.PurposeEnquiryRequest
import app.dalnovan.SendOtpRequest
import app.deeplink.ModuleRouter
import app.events.BeneDeletedEvent
import app.events.MpinEvent
import app.events.OtpKycGeneratedEvent
import app.mpin2.ChangeMpinFragment
import app.mpin2.EnterMpinFragment
import app.network6.CombinedResponseListener
import app.otp.OtpVerifiedEvent
import app.events.RefundCompleteEvent
import insuranceevents.InsuranceTaskEvent
import insuranceevents.VehicleInsPaymentEvent
import insuranceresponses.GroupPaymentEnquiryResponse
import insuranceresponses.IssuanceDetailResponse
import insuranceresponses.IssuanceEnquiryResponse
import insuranceresponses.PlatformPaymentResponse
import insuranceresponses.UseCaseEnquiryResponse
import insuranceresponses.VehicleInsPaymentResponse
import kycevents.KycEvent
import org.json.JSONObject
import sendmoneyevents.EnquirySendMoneyEvent
import sendmoneyevents.FetchBankAndBranchEvent
import sendmoneyevents.IfscImpsCheckEvent
import sendmoneyevents.NameValidationEvent
import sendmoneyevents.PinCodeEvent
import sendmoneyevents.PremiumDmtEvent
import sendmoneyevents.ProcessNewFlowEvent

/**
 * One object serves two callback roles: the Volley listener of a request, and the OK button of a
 * dialog. `kind` picks the behaviour and `target` holds the object that behaviour casts to, so each
 * kind must be paired with the target type its role expects.
 */
class ResponseDispatcher : CombinedResponseListener, OkClickListener {

    /**
     * Selects the branch in all three entry points. Request callbacks use 0 to 28, and any other
     * value falls to the refund branch. okClicked gives 0 and 1 their own meanings and treats
     * every other value alike. The field is public and mutable, so changing it after construction
     * reroutes later callbacks.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Read only by some kinds, and each casts it to a fixed type. Kind 8 expects SendOtpRequest, 9
     * PurposeEnquiryRequest, 16 ProfileUpdateRequest and 22 BankDetailsWithCityRequest. In
     * okClicked, 0 expects ChangeMpinFragment, 1 EnterMpinFragment and all others
     * ViewProfileActivity. A null or wrongly typed value fails at that cast, at callback time, not
     * here.
     */
    @JvmField
    var target: Any? = null

    /**
     * The target comes first and the kind second, the reverse of the field order above.
     */
    constructor(obj: Any?, i: Int) {
        this.kind = i
        this.target = obj
    }

    /**
     * Each branch logs the body under a task tag, wraps the JSON in a response type, usually wraps
     * that in an event, and posts it. Kinds 2 to 7 and 17 have no branch here. If one of them is
     * passed in directly, it lands in the else branch and is posted as a refund event.
     */
    fun dispatchJsonResponse(response: JSONObject) {
        when (kind) {
            0 -> {
                // The full response body is written to the log before the event is posted.
                ApbLogger.log("ValidateMpinTask", response.toString())
                MainThreadHolder.bus.post(
                    MpinEvent(
                        ValidateMpinResponse(response)
                    )
                )
            }

            1 -> {
                ApbLogger.log("VerifyOtpRestTask", response.toString())
                MainThreadHolder.bus.post(
                    OtpVerifiedEvent(
                        VerifyOtpRestResponse(response)
                    )
                )
            }

            8 -> {
                ApbLogger.log("GenerateOtpTask", response.toString())
                // Stages 100 and 101 post the same event. Any other stage posts nothing, so a
                // subscriber waiting for the OTP result never hears back.
                when ((this.target as SendOtpRequest).stage) {
                    100 -> {
                        MainThreadHolder.bus.post(
                            GenerateOtpEvent(GenerateOtpRestResponse(response))
                        )
                    }

                    101 -> {
                        MainThreadHolder.bus.post(
                            GenerateOtpEvent(GenerateOtpRestResponse(response))
                        )
                    }
                }
            }

            9 -> {
                ApbLogger.log("InsuranceEnquiryTask", response.toString())
                // Only stage 100 posts. For any other stage the response is logged and then
                // dropped.
                if ((this.target as PurposeEnquiryRequest).stage == 100) {
                    MainThreadHolder.bus.post(
                        InsuranceEnquiryEvent(InsuranceEnquiryResponse(response))
                    )
                }
            }

            10 -> {
                ApbLogger.log("InsuranceHistoryListTask", response.toString())
                // The response is posted without an event wrapper, so subscribers must listen for
                // InsuranceHistoryListResponse itself. Kinds 11 and 12 below do the same.
                MainThreadHolder.bus.post(
                    InsuranceHistoryListResponse(response)
                )
            }

            // Unlike its neighbours, this kind writes nothing to the log.
            11 -> {
                MainThreadHolder.bus.post(
                    InsuranceGetPolicySMSResponse(response)
                )
            }

            12 -> {
                MainThreadHolder.bus.post(
                    PaymentEnquiryResponse(response)
                )
            }

            13 -> {
                ApbLogger.log("DalnovanPaymentTask", response.toString())
                MainThreadHolder.bus.post(
                    DalnoVanPaymentEvent(APBPaymentResponse(response))
                )
            }

            14 -> {
                ApbLogger.log("PrIdGeneratorTask", response.toString())
                MainThreadHolder.bus.post(
                    PrGeneratorEvent(PrGeneratorResponse(response))
                )
            }

            15 -> {
                ApbLogger.log("DalnovanSaveConsentTask", response.toString())
                MainThreadHolder.bus.post(
                    SaveConsentEvent(SaveConsentsResponse(response))
                )
            }

            16 -> {
                ApbLogger.log("UpdateProfileTask", response.toString())
                // Only stage 100 posts, the same gating as kind 9.
                if ((this.target as ProfileUpdateRequest).stage == 100) {
                    MainThreadHolder.bus.post(
                        UpdateCustomerEvent(UpdateCustomerResponse(response))
                    )
                }
            }

            18 -> {
                ApbLogger.log("GenerateTask", response.toString())
                // The 8 passed with the response also appears in the error branch for this kind,
                // so success and failure reach subscribers with the same value.
                MainThreadHolder.bus.post(
                    KycEvent(CustomerKycResponse(response), 8)
                )
            }

            19 -> {
                ApbLogger.log("DeleteBeniTask", response.toString())
                // The number given to TypedDtoResponse is the same in this kind's error branch.
                // Values repeat across kinds, for example 0 for kinds 19 and 26 and 2 for kinds 21
                // and the else branch, so the event type is what tells them apart.
                MainThreadHolder.bus.post(
                    BeneDeletedEvent(TypedDtoResponse<Any>(response, 0))
                )
            }

            20 -> {
                ApbLogger.log("EnquirySendMoneyTask", response.toString())
                MainThreadHolder.bus.post(
                    EnquirySendMoneyEvent(TypedDtoResponse<Any>(response, 1))
                )
            }

            21 -> {
                ApbLogger.log("FetchBankAndBranchTask", response.toString())
                MainThreadHolder.bus.post(
                    FetchBankAndBranchEvent(TypedDtoResponse<Any>(response, 2))
                )
            }

            22 -> {
                // The city from the request is attached to the success response only. The error
                // branch builds LookupResponse without it.
                MainThreadHolder.bus.post(
                    LookupResponse(response, (this.target as BankDetailsWithCityRequest).city)
                )
            }

            23 -> {
                ApbLogger.log("PinCodeTask", response.toString())
                MainThreadHolder.bus.post(
                    PinCodeEvent(FetchPinCodeResponse(response))
                )
            }

            24 -> {
                // This uses the same log tag as kind 18, so in logs the two are told apart only by
                // the event type posted.
                ApbLogger.log("GenerateTask", response.toString())
                MainThreadHolder.bus.post(
                    OtpKycGeneratedEvent(GenerateOtpKycResponse(response))
                )
            }

            25 -> {
                ApbLogger.log("IfscImpsCheckTask", response.toString())
                MainThreadHolder.bus.post(
                    IfscImpsCheckEvent(TypedDtoResponse<Any>(response, 3))
                )
            }

            26 -> {
                ApbLogger.log("NameValidationCheckTask", response.toString())
                MainThreadHolder.bus.post(
                    NameValidationEvent(TypedDtoResponse<Any>(response, 0))
                )
            }

            27 -> {
                ApbLogger.log("PremiumDmtTask", response.toString())
                MainThreadHolder.bus.post(
                    PremiumDmtEvent(TypedDtoResponse<Any>(response, 4))
                )
            }

            28 -> {
                ApbLogger.log("ProcessNewFlowTask", response.toString())
                MainThreadHolder.bus.post(
                    ProcessNewFlowEvent(TypedDtoResponse<Any>(response, 5))
                )
            }

            else -> {
                // Every kind not listed above ends here, including values above 28.
                ApbLogger.log("RefundRemmitanceTask", response.toString())
                MainThreadHolder.bus.post(
                    RefundCompleteEvent(TypedDtoResponse<Any>(response, 2))
                )
            }
        }
    }

    /**
     * Here `kind` means a dialog action, not a request type. 0 closes the host screen, 1 opens the
     * change-MPIN fragment, and anything else hands off to the change-default-MPIN module.
     */
    override fun okClicked() {
        when (kind) {
            // The activity is reached through the fragment, so if the fragment is detached the
            // null-safe call skips finish and nothing happens.
            0 -> {
                (this.target as ChangeMpinFragment).activity?.finish()
            }
            1 -> {
                // The host fragment is used only to reach its activity's fragment manager.
                val hostFragment: Fragment = this.target as EnterMpinFragment
                val fragment: Fragment = ChangeMpinFragment()
                val bundle = Bundle()
                // The new fragment gets a flow marker and an explicit null default MPIN. The else
                // branch below passes a real value under the same key.
                bundle.putString("whichFlow", "forgot_mpin")
                bundle.putString("defaultMpin", null)
                fragment.arguments = bundle

                // Every step is null-safe. If the host is detached, no transaction is created and
                // the tap does nothing. add keeps the current fragment underneath, and the
                // back-stack entry lets Back remove the new one.
                val transaction: FragmentTransaction? =
                    hostFragment.activity?.supportFragmentManager?.beginTransaction()
                transaction?.add(R.id.frame_container, fragment)
                transaction?.addToBackStack("")
                transaction?.commit()
            }
            else -> {
                val bundle = Bundle()
                val activity: Activity = this.target as ViewProfileActivity
                // getStringExtra returns null when the launching intent has no "enterMpin" extra,
                // and that null is forwarded as the default MPIN.
                val enteredMpin = activity.intent.getStringExtra("enterMpin")
                bundle.putString("defaultMpin", enteredMpin)
                ModuleRouter.routeModule("change_default_mpin", activity, bundle)
                // The profile screen is finished after routing, so Back from the routed module
                // does not return to it.
                activity.finish()
            }
        }
    }

    /**
     * @param volleyError - The error received
     */
    override fun onErrorResponse(volleyError: VolleyError?) {
        // The branches mirror dispatchJsonResponse, building each response type from the error
        // instead of JSON. Most branches use `!!`, so a null error throws before anything is
        // posted. Kinds 11, 12, 17 and 22 do not dereference it: 11 checks for null, and the
        // others pass it on unchanged.
        when (kind) {
            0 -> {
                ApbLogger.log("ValidateMpinTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    MpinEvent(ValidateMpinResponse(volleyError))
                )
            }

            1 -> {
                ApbLogger.log("VerifyOtpRestTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    OtpVerifiedEvent(
                        VerifyOtpRestResponse(volleyError)
                    )
                )
            }

            // Kinds 2 to 7 appear only here. onResponse throws for them, so the only events they
            // produce come from this method.
            2 -> {
                ApbLogger.log("VehicleInsPaymentTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    VehicleInsPaymentEvent(VehicleInsPaymentResponse(volleyError))
                )
            }

            3 -> {
                ApbLogger.log("InsuranceUseCaseEnquiryTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    InsuranceTaskEvent(UseCaseEnquiryResponse(volleyError))
                )
            }

            4 -> {
                ApbLogger.log("IssuanceEnquiryTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    InsuranceTaskEvent(IssuanceEnquiryResponse(volleyError))
                )
            }

            5 -> {
                // Kind 5 uses the same log tag as kind 4. Only the response type posted,
                // IssuanceDetailResponse versus IssuanceEnquiryResponse, tells the two apart.
                ApbLogger.log("IssuanceEnquiryTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    InsuranceTaskEvent(IssuanceDetailResponse(volleyError))
                )
            }

            6 -> {
                ApbLogger.log("GroupPaymentEnquiryTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    InsuranceTaskEvent(GroupPaymentEnquiryResponse(volleyError))
                )
            }

            7 -> {
                ApbLogger.log("PaymentPlatformPaymentTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    InsuranceTaskEvent(PlatformPaymentResponse(volleyError))
                )
            }

            8 -> {
                ApbLogger.log("GenerateOtpTask", volleyError!!.message)
                // As on success, stages other than 100 and 101 post nothing.
                when ((this.target as SendOtpRequest).stage) {
                    100 -> {
                        MainThreadHolder.bus.post(
                            GenerateOtpEvent(GenerateOtpRestResponse(volleyError))
                        )
                    }

                    101 -> {
                        MainThreadHolder.bus.post(
                            GenerateOtpEvent(GenerateOtpRestResponse(volleyError))
                        )
                    }
                }
            }

            9 -> {
                ApbLogger.log("InsuranceEnquiryTask", volleyError!!.message)
                if ((this.target as PurposeEnquiryRequest).stage == 100) {
                    MainThreadHolder.bus.post(
                        InsuranceEnquiryEvent(
                            InsuranceEnquiryResponse(
                                volleyError
                            )
                        )
                    )
                }
            }

            10 -> {
                ApbLogger.log("InsuranceHistoryListTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    InsuranceHistoryListResponse(volleyError)
                )
            }

            11 -> {
                // This is the only branch that checks for a null error. A null error posts
                // nothing, so subscribers get no failure event.
                if (volleyError != null) {
                    MainThreadHolder.bus.post(
                        InsuranceGetPolicySMSResponse(volleyError)
                    )
                }
            }

            12 -> {
                // There is no logging and no null check, so a null error goes straight to the
                // response constructor.
                MainThreadHolder.bus.post(
                    PaymentEnquiryResponse(volleyError)
                )
            }

            13 -> {
                ApbLogger.log("DalnovanPaymentTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    DalnoVanPaymentEvent(
                        APBPaymentResponse(volleyError)
                    )
                )
            }

            14 -> {
                ApbLogger.log("PrIdGeneratorTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    PrGeneratorEvent(PrGeneratorResponse(volleyError))
                )
            }

            15 -> {
                ApbLogger.log("DalnovanSaveConsentTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    SaveConsentEvent(SaveConsentsResponse(volleyError))
                )
            }

            16 -> {
                ApbLogger.log("UpdateProfileTask", volleyError!!.message)
                if ((this.target as ProfileUpdateRequest).stage == 100) {
                    MainThreadHolder.bus.post(
                        UpdateCustomerEvent(UpdateCustomerResponse(volleyError))
                    )
                }
            }

            17 -> {
                // Kind 17 has no JSON path. Its success comes as a DTO through onResponse, and
                // here the error is posted without logging.
                MainThreadHolder.bus.post(RetailerRoleResponse(volleyError))
            }

            18 -> {
                ApbLogger.log("GenerateTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    KycEvent(CustomerKycResponse(volleyError), 8)
                )
            }

            19 -> {
                ApbLogger.log("DeleteBeniTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    BeneDeletedEvent(TypedDtoResponse<Any>(volleyError, 0))
                )
            }

            20 -> {
                ApbLogger.log("EnquirySendMoneyTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    EnquirySendMoneyEvent(TypedDtoResponse<Any>(volleyError, 1))
                )
            }

            21 -> {
                ApbLogger.log("FetchBankAndBranchTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    FetchBankAndBranchEvent(TypedDtoResponse<Any>(volleyError, 2))
                )
            }

            22 -> {
                // The city passed on success is not attached to the error response.
                MainThreadHolder.bus.post(LookupResponse(volleyError))
            }

            23 -> {
                ApbLogger.log("PinCodeTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    PinCodeEvent(FetchPinCodeResponse(volleyError))
                )
            }

            24 -> {
                ApbLogger.log("GenerateTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    OtpKycGeneratedEvent(
                        GenerateOtpKycResponse(volleyError)
                    )
                )
            }

            25 -> {
                ApbLogger.log("IfscImpsCheckTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    IfscImpsCheckEvent(TypedDtoResponse<Any>(volleyError, 3))
                )
            }

            26 -> {
                ApbLogger.log("NameValidationCheckTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    NameValidationEvent(TypedDtoResponse<Any>(volleyError, 0))
                )
            }

            27 -> {
                ApbLogger.log("PremiumDmtTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    PremiumDmtEvent(TypedDtoResponse<Any>(volleyError, 4))
                )
            }

            28 -> {
                ApbLogger.log("ProcessNewFlowTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    ProcessNewFlowEvent(TypedDtoResponse<Any>(volleyError, 5))
                )
            }

            else -> {
                // Every kind not listed above, including values above 28, reports its failure as a
                // refund event.
                ApbLogger.log("RefundRemmitanceTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    RefundCompleteEvent(TypedDtoResponse<Any>(volleyError, 2))
                )
            }
        }
    }

    /**
     * Called when a response is received from the API.
     * @param apiResponse - the response from the API call
     */
    override fun onResponse(apiResponse: Any?) {
        // Results are split three ways: JSON kinds are handed to dispatchJsonResponse, kinds 2 to
        // 7 always throw, and kind 17 expects a typed DTO.
        when (kind) {
            0, 1, 8, 9, 10, 11, 12, 13, 14, 15, 16, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 -> {
                // A response that is not a JSONObject throws ClassCastException here, before
                // anything is logged or posted.
                val jsonObject = apiResponse as JSONObject
                dispatchJsonResponse(jsonObject)
            }
            // Neither path returns. A non-null response throws ClassCastException and a null one
            // throws NullPointerException, so a success for these kinds always surfaces as an
            // exception in the caller.
            2, 3, 4, 5, 6, 7 -> {
                // these kinds accept no response object
                if (apiResponse != null) {
                    throw ClassCastException()
                }
                throw NullPointerException()
            }
            17 -> {
                // This is the only kind that does not go through dispatchJsonResponse. It expects
                // the already-parsed DTO, and a JSONObject here would fail the cast.
                val retailerRoleAccessResponseDTO = apiResponse as RetailerRoleAccessResponseDTO
                MainThreadHolder.bus.post(RetailerRoleResponse(retailerRoleAccessResponseDTO))
            }
            else -> {
                // Only kinds outside 0 to 28 reach this branch. For example, kind 29 is cast to
                // JSON, falls to dispatchJsonResponse's else branch, and is posted as
                // RefundCompleteEvent with TypedDtoResponse(response, 2).
                val jsonObject = apiResponse as JSONObject
                dispatchJsonResponse(jsonObject)
            }
        }
    }
}
