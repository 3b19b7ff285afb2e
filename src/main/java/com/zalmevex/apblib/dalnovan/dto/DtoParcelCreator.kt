/*
 * Rebuilds Parcelable DTOs from several feature packages through one Parcelable.Creator whose
 * integer type code picks the concrete class. createFromParcel and newArray switch on the same
 * codes, so one instance serves one class both for unmarshalling single objects and for allocating
 * typed arrays. Each branch either hands the Parcel to that class's own Parcel constructor or
 * reads the fields here, in a fixed order that must match how the class wrote them. Codes 15, 16
 * and any other unlisted value fall through to AccountInfo.
 */
package com.zalmevex.apblib.dalnovan.dto

import android.os.Parcel
import android.os.Parcelable

import com.zalmevex.apblib.recharge.dto.PackResultsDTO
import com.zalmevex.apblib.recharge.dto.RechargeBlock
import com.zalmevex.apblib.sendmoney.dto.AadharKycAuthData
import com.zalmevex.apblib.sendmoney.dto.AddBeneficiaryBlock
import com.zalmevex.apblib.sendmoney.dto.CustomerKycAuthData
import com.zalmevex.apblib.sendmoney.dto.CustomerRegistrationBlock
import com.zalmevex.apblib.sendmoney.dto.FetchBeneResponseDTO
import com.zalmevex.apblib.sendmoney.dto.FetchPinCodeAuthData
import com.zalmevex.apblib.sendmoney.dto.RemmitanceHistoryResponseDTO
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import com.zalmevex.apblib.sendmoney.dto.SendMoneyBlock
import com.zalmevex.apblib.sendmoney.dto.SplitTxnResponseDTO
import com.zalmevex.apblib.sendmoney.dto.UpdateSbaRequest
import com.zalmevex.apblib.utility.dto.UtilityBlock
import com.zalmevex.apblib.vehicleinsurance.dto.GPAPartnerListPersponseDto
import com.zalmevex.apblib.vehicleinsurance.dto.PartnerListResponseDto
import com.zalmevex.apblib.vehicleinsurance.dto.PaymentPurposeDto
import com.zalmevex.apblib.vehicleinsurance.dto.PaymentRequestDto
import com.zalmevex.apblib.vehicleinsurance.dto.ShopInsPaymentResponseDto
import com.zalmevex.apblib.vehicleinsurance.dto.VehicleInsGenPrIdRequestDto
import com.zalmevex.apblib.vehicleinsurance.dto.VehicleInsPaymentResponseDto
import com.zalmevex.apblib.vehicleinsurance.dto.VehicleInsPrIdResponseDto
import com.zalmevex.apblib.vehicleinsurance.dto.VehiclePrIdDataDto
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.garnerex.retailer.feature.jalronex.dto.AccountInfo

// Shared creator; type selects which Parcelable class is built
class DtoParcelCreator<T>(@JvmField val type: Int) : Parcelable.Creator<T> {
    /**
     * Reads from the Parcel's current position, so each branch must consume exactly the values its
     * class wrote, with the same types and in the same order; one mismatch shifts every later
     * read. Kotlin evaluates constructor arguments left to right, which is what keeps the inline
     * readString calls in field order. The final cast to T is unchecked, so a type code that does
     * not match T is not caught here but only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(`in`: Parcel): T {
        return when (type) {
            0 -> {
                RequestData(`in`)
            }
            1 -> {
                // Consumes one int and discards it, which advances the Parcel past that value;
                // PackResultsDTO is then built with its no-argument constructor.
                `in`.readInt()
                PackResultsDTO()
            }
            2 -> {
                RechargeBlock(`in`)
            }
            3 -> {
                // Five strings are read in parameter order; readString returns null where a null
                // was written.
                AadharKycAuthData(
                    `in`.readString(), `in`.readString(), `in`.readString(),
                    `in`.readString(), `in`.readString())
            }
            4 -> {
                AddBeneficiaryBlock(`in`)
            }
            5 -> {
                CustomerKycAuthData(`in`.readString(), `in`.readString())
            }
            6 -> {
                CustomerRegistrationBlock(`in`)
            }
            7 -> {
                // Same pattern as type 1: one int is skipped and FetchBeneResponseDTO is built
                // with its no-argument constructor.
                `in`.readInt()
                FetchBeneResponseDTO()
            }
            8 -> {
                FetchPinCodeAuthData(`in`.readString(), `in`.readString())
            }
            9 -> {
                RemmitanceHistoryResponseDTO.TxnRecord(`in`)
            }
            10 -> {
                RetailerResponse(
                    `in`.readString(), `in`.readString(), `in`.readString(),
                    `in`.readString(), `in`.readString(), `in`.readString())
            }
            11 -> {
                SendMoneyBlock(`in`)
            }
            12 -> {
                SplitTxnResponseDTO.Txns(`in`)
            }
            13 -> {
                // The eighth argument decodes a nullable Boolean from one or two ints. A first int
                // of 0 gives null and reads nothing more; otherwise a second int gives true when
                // non-zero. For example, ints 1,0 give false, ints 1,5 give true, and a lone 0
                // gives null. Seven strings are read before it and six after.
                UpdateSbaRequest(
                    `in`.readString(), `in`.readString(), `in`.readString(),
                    `in`.readString(), `in`.readString(), `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                    `in`.readString(), `in`.readString(), `in`.readString(),
                    `in`.readString(), `in`.readString(), `in`.readString())
            }
            14 -> {
                UtilityBlock(`in`)
            }
            17 -> {
                GPAPartnerListPersponseDto.Data(`in`)
            }
            18 -> {
                GPAPartnerListPersponseDto.RetailerRoleItem(`in`)
            }
            19 -> {
                PartnerListResponseDto.Data(`in`)
            }
            20 -> {
                PartnerListResponseDto.RetailerRoleItem(`in`)
            }
            21 -> {
                PaymentPurposeDto(`in`)
            }
            22 -> {
                PaymentRequestDto(`in`)
            }
            23 -> {
                ShopInsPaymentResponseDto.DataBean(`in`)
            }
            24 -> {
                VehicleInsGenPrIdRequestDto(`in`)
            }
            25 -> {
                VehicleInsPaymentResponseDto.DataBean(`in`)
            }
            26 -> {
                VehicleInsPrIdResponseDto.DataBean(`in`)
            }
            27 -> {
                VehiclePrIdDataDto(`in`)
            }
            28 -> {
                // Fourteen strings are read in constructor parameter order.
                PIDDataClass(
                    `in`.readString(), `in`.readString(), `in`.readString(),
                    `in`.readString(), `in`.readString(), `in`.readString(),
                    `in`.readString(), `in`.readString(), `in`.readString(),
                    `in`.readString(), `in`.readString(), `in`.readString(),
                    `in`.readString(), `in`.readString())
            }
            else -> {
                // Reached for every code without a branch, including 15 and 16; reads six strings
                // followed by two ints.
                AccountInfo(
                    `in`.readString(), `in`.readString(), `in`.readString(),
                    `in`.readString(), `in`.readString(), `in`.readString(),
                    `in`.readInt(), `in`.readInt())
            }
        } as T
    }

    /**
     * Allocates an array of the class mapped to the same code as in createFromParcel, so the two
     * when blocks must change together whenever a code is added or remapped. Every element starts
     * as null, and size is passed straight to arrayOfNulls.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> {
        return when (type) {
            0 -> arrayOfNulls<RequestData>(size)
            1 -> arrayOfNulls<PackResultsDTO>(size)
            2 -> arrayOfNulls<RechargeBlock>(size)
            3 -> arrayOfNulls<AadharKycAuthData>(size)
            4 -> arrayOfNulls<AddBeneficiaryBlock>(size)
            5 -> arrayOfNulls<CustomerKycAuthData>(size)
            6 -> arrayOfNulls<CustomerRegistrationBlock>(size)
            7 -> arrayOfNulls<FetchBeneResponseDTO>(size)
            8 -> arrayOfNulls<FetchPinCodeAuthData>(size)
            9 -> arrayOfNulls<RemmitanceHistoryResponseDTO.TxnRecord>(size)
            10 -> arrayOfNulls<RetailerResponse>(size)
            11 -> arrayOfNulls<SendMoneyBlock>(size)
            12 -> arrayOfNulls<SplitTxnResponseDTO.Txns>(size)
            13 -> arrayOfNulls<UpdateSbaRequest>(size)
            14 -> arrayOfNulls<UtilityBlock>(size)
            17 -> arrayOfNulls<GPAPartnerListPersponseDto.Data>(size)
            18 -> arrayOfNulls<GPAPartnerListPersponseDto.RetailerRoleItem>(size)
            19 -> arrayOfNulls<PartnerListResponseDto.Data>(size)
            20 -> arrayOfNulls<PartnerListResponseDto.RetailerRoleItem>(size)
            21 -> arrayOfNulls<PaymentPurposeDto>(size)
            22 -> arrayOfNulls<PaymentRequestDto>(size)
            23 -> arrayOfNulls<ShopInsPaymentResponseDto.DataBean>(size)
            24 -> arrayOfNulls<VehicleInsGenPrIdRequestDto>(size)
            25 -> arrayOfNulls<VehicleInsPaymentResponseDto.DataBean>(size)
            26 -> arrayOfNulls<VehicleInsPrIdResponseDto.DataBean>(size)
            27 -> arrayOfNulls<VehiclePrIdDataDto>(size)
            28 -> arrayOfNulls<PIDDataClass>(size)
            else -> arrayOfNulls<AccountInfo>(size)
        } as Array<T?>
    }
}
