package callbacks

import app.debitcard.response.MobileResponseHolder
import app.network6.CombinedResponseListener
import com.android.volley.VolleyError
import com.zalmevex.apblib.debitCardRetailer.dto.DebitCard.CardsInfoDetailResponse
import com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory.OrderHistoryDetails
import com.zalmevex.apblib.debitCardRetailer.dto.OrderResponseDetail
import com.zalmevex.apblib.debitcard.ScanandTransfer.PullInventoryTransferRes
import com.zalmevex.apblib.debitcard.ScanandTransfer.ValidateCardRes
import com.zalmevex.apblib.debitcard.Validatemobile.DebitMobileResponce
import com.zalmevex.apblib.debitcard.dto.Auth.AuthDetailResponse
import com.zalmevex.apblib.debitcard.dto.Config.CardConfigResponse
import com.zalmevex.apblib.debitcard.dto.DebitChargesResponse
import com.zalmevex.apblib.debitcard.dto.DebitMpinResponse
import com.zalmevex.apblib.debitcard.dto.Debitotp.OtpResponse
import com.zalmevex.apblib.debitcard.dto.EnqueryResponse.EnqueryResponceDto
import com.zalmevex.apblib.debitcard.dto.PaymentResponce.PaymentResponce
import com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse.CheckSurakshaEligibilityDetails
import com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse.NomineeStoreResponse
import com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse.SurakshaPlansResponse
import com.zalmevex.apblib.debitcard.dto.VerifyOtpResponse.VerifyOTPResponseData
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.apy.dto.ApyJunkNameValidationResponseDto
import com.zalmevex.apblib.apy.dto.FullFillmentResponseDto
import com.zalmevex.apblib.apy.response.ApyJunkNameValidationResponse
import com.zalmevex.apblib.apy.response.FullFillmentValidationResponse
import events.ResponseEvent
import org.json.JSONObject

/**
 * The success and error listener of the card requests: mode picks the request, and each outcome
 * is posted on the bus as that request's response class. A class read only from JSON gets an
 * empty body on error, which its MetaResponse reads as status -1 with the generic message.
 *
 * Modes: 0 the APY payment (its reply goes to the request's own listener), 1 the APY junk-name check and 2 the
 * APY fulfilment status (their DTOs, as ResponseEvents), 9 card info, 10 order history, 11 bulk order payment, 12 customer orders, 13 inventory
 * transfer, 14 card validation, 15 issuance payment, 16 card config, 17 customer validation, 18
 * charges, 19 Suraksha eligibility, 20 fulfilment, 21 OTP send, 22 MPIN validation, 23 nominee
 * store, 25 OTP verify.
 */
class ErrorListener(@JvmField val mode: Int) : CombinedResponseListener {

    override fun onResponse(response: Any?) {
        val json = response as? JSONObject ?: JSONObject()
        post(
            when (mode) {
                1 -> ResponseEvent(ApyJunkNameValidationResponse(response as ApyJunkNameValidationResponseDto))
                2 -> ResponseEvent(FullFillmentValidationResponse(response as FullFillmentResponseDto))
                9 -> CardsInfoDetailResponse(json)
                10 -> OrderHistoryDetails(json)
                11 -> PaymentResponce(json)
                12 -> OrderResponseDetail(json)
                13 -> PullInventoryTransferRes(json)
                14 -> ValidateCardRes(json)
                15 -> AuthDetailResponse(json)
                16 -> CardConfigResponse(json)
                17 -> MobileResponseHolder(DebitMobileResponce(json))
                18 -> DebitChargesResponse(json)
                // An eligible customer gets the plans in the same body.
                19 -> SurakshaPlansResponse(json)
                20 -> EnqueryResponceDto(json)
                21 -> OtpResponse(json)
                22 -> DebitMpinResponse(json)
                23 -> NomineeStoreResponse(json)
                25 -> VerifyOTPResponseData(json)
                else -> null
            }
        )
    }

    override fun onErrorResponse(error: VolleyError?) {
        val exception: Exception = error ?: VolleyError()
        post(
            when (mode) {
                1 -> ResponseEvent(ApyJunkNameValidationResponse(error ?: VolleyError()))
                2 -> ResponseEvent(FullFillmentValidationResponse(error ?: VolleyError()))
                9 -> CardsInfoDetailResponse(exception)
                10 -> OrderHistoryDetails(exception)
                11 -> PaymentResponce(JSONObject())
                12 -> OrderResponseDetail(JSONObject())
                13 -> PullInventoryTransferRes(exception)
                14 -> ValidateCardRes(exception)
                15 -> AuthDetailResponse(JSONObject())
                16 -> CardConfigResponse(exception)
                17 -> MobileResponseHolder(DebitMobileResponce(exception.message.orEmpty()))
                18 -> DebitChargesResponse(JSONObject())
                19 -> CheckSurakshaEligibilityDetails(exception)
                20 -> EnqueryResponceDto(JSONObject())
                21 -> OtpResponse(JSONObject())
                22 -> DebitMpinResponse(JSONObject())
                23 -> NomineeStoreResponse(exception)
                25 -> VerifyOTPResponseData(JSONObject())
                else -> null
            }
        )
    }

    private fun post(event: Any?) {
        if (event != null) MainThreadHolder.instance.c(event)
    }
}
