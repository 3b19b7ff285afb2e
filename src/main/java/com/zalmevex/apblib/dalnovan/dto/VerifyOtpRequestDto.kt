package com.zalmevex.apblib.dalnovan.dto

import android.os.Parcel
import android.os.Parcelable
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

/**
 * The customer's OTP with the token of the OTP request, which the consent dialog checks and passes
 * on to customer validation.
 */
class VerifyOtpRequestDto {
    @SerializedName("customerId") var customerId: String? = null
    @SerializedName("feSessionId") var feSessionId: String? = null
    @SerializedName("languageId") var languageId: String? = null
    @SerializedName("otpCode") var otpCode: String? = null
    @SerializedName("verificationToken") var verificationToken: String? = null
    @SerializedName("ver") var ver: String? = null

    /**
     * The result of an assisted payment made with the customer's authorisation.
     */
    class DalnoVanPaymentResponceDto : CommonResponseDTO<DalnoVanPaymentResponceDto.Data>() {
        class Data() : Parcelable {
            @SerializedName("transactionId") var transactionId: String? = null
            @SerializedName("transactionDate") var transactionDate: String? = null
            @SerializedName("totalTxnAmount") var totalTxnAmount: String? = null
            @SerializedName("partnerRefNo") var partnerRefNo: String? = null
            @SerializedName("purposeCode") var purposeCode: String? = null
            @SerializedName("purposeRefNo") var purposeRefNo: String? = null

            constructor(parcel: Parcel) : this() {
                transactionId = parcel.readString()
                transactionDate = parcel.readString()
                totalTxnAmount = parcel.readString()
                partnerRefNo = parcel.readString()
                purposeCode = parcel.readString()
                purposeRefNo = parcel.readString()
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(transactionId)
                dest.writeString(transactionDate)
                dest.writeString(totalTxnAmount)
                dest.writeString(partnerRefNo)
                dest.writeString(purposeCode)
                dest.writeString(purposeRefNo)
            }

            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Data> {
                    override fun createFromParcel(source: Parcel) = Data(source)
                    override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
                }
            }
        }
    }
}
