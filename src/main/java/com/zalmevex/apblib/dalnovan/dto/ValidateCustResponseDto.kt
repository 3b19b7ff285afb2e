package com.zalmevex.apblib.dalnovan.dto

import android.os.Parcel
import android.os.Parcelable
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

/**
 * The PMJJBY customer validation: the customer as the bank holds them, the insurance on offer and,
 * for a renewal, the policy being renewed, with the enquiry intervals the app polls at.
 */
class ValidateCustResponseDto : CommonResponseDTO<ValidateCustResponseDto.DataBean>() {

    class DataBean {
        @SerializedName("customerDetails") var customerDetails: CustomerDetailsBean? = null
        @SerializedName("insuranceDetails") var insuranceDetails: InsuranceDetailsBean? = null
        @SerializedName("enquiryRenewal") var enquiryRenewal: EnquiryRenewalBean? = null
        @SerializedName("appConfig") var appConfig: AppConfigBean? = null

        class AppConfigBean {
            @SerializedName("insuranceEnquiryDurations") var insuranceEnquiryDurations: ArrayList<Int>? = null
            @SerializedName("paymentEnquiryDurations") var paymentEnquiryDurations: ArrayList<Int>? = null
        }

        class CustomerDetailsBean() : Parcelable {
            @SerializedName("name") var name: NameBean? = null
            @SerializedName("mobileNumber") var mobileNumber: String? = null
            @SerializedName("sex") var sex: String? = null
            @SerializedName("dob") var dob: String? = null
            @SerializedName("address") var address: AddressBean? = null
            @SerializedName("nominee") var nominee: NomineeBean? = null
            @SerializedName("guardian") var guardian: GuardianBean? = null

            constructor(parcel: Parcel) : this() {
                name = parcel.readParcelable(NameBean::class.java.classLoader)
                mobileNumber = parcel.readString()
                sex = parcel.readString()
                dob = parcel.readString()
                address = parcel.readParcelable(AddressBean::class.java.classLoader)
                nominee = parcel.readParcelable(NomineeBean::class.java.classLoader)
                guardian = parcel.readParcelable(GuardianBean::class.java.classLoader)
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(name, flags)
                dest.writeString(mobileNumber)
                dest.writeString(sex)
                dest.writeString(dob)
                dest.writeParcelable(address, flags)
                dest.writeParcelable(nominee, flags)
                dest.writeParcelable(guardian, flags)
            }

            override fun describeContents() = 0

            class NameBean() : Parcelable {
                @SerializedName("firstName") var firstName: String? = null
                @SerializedName("midName") var midName: String? = null
                @SerializedName("lastName") var lastName: String? = null

                constructor(parcel: Parcel) : this() {
                    firstName = parcel.readString()
                    midName = parcel.readString()
                    lastName = parcel.readString()
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(firstName)
                    dest.writeString(midName)
                    dest.writeString(lastName)
                }

                override fun describeContents() = 0

                companion object {
                    @JvmField
                    val CREATOR = creator { NameBean(it) }
                }
            }

            class AddressBean() : Parcelable {
                @SerializedName("line1") var line1: String? = null
                @SerializedName("line2") var line2: String? = null
                @SerializedName("line3") var line3: String? = null
                @SerializedName("line4") var line4: String? = null
                @SerializedName("city") var city: String? = null
                @SerializedName("state") var state: String? = null
                @SerializedName("country") var country: String? = null
                @SerializedName("zip") var zip: String? = null

                constructor(parcel: Parcel) : this() {
                    line1 = parcel.readString()
                    line2 = parcel.readString()
                    line3 = parcel.readString()
                    line4 = parcel.readString()
                    city = parcel.readString()
                    state = parcel.readString()
                    country = parcel.readString()
                    zip = parcel.readString()
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(line1)
                    dest.writeString(line2)
                    dest.writeString(line3)
                    dest.writeString(line4)
                    dest.writeString(city)
                    dest.writeString(state)
                    dest.writeString(country)
                    dest.writeString(zip)
                }

                override fun describeContents() = 0

                companion object {
                    @JvmField
                    val CREATOR = creator { AddressBean(it) }
                }
            }

            class NomineeBean() : Parcelable {
                @SerializedName("nomineeName") var nomineeName: String? = null
                @SerializedName("nomineeRelationship") var nomineeRelationship: String? = null
                @SerializedName("nomineedateOfBirth") var nomineedateOfBirth: String? = null
                @SerializedName("nomineeAddress1") var nomineeAddress1: String? = null
                @SerializedName("nomineeCity") var nomineeCity: String? = null
                @SerializedName("nomineeState") var nomineeState: String? = null
                @SerializedName("nomineeZip") var nomineeZip: String? = null

                constructor(parcel: Parcel) : this() {
                    nomineeName = parcel.readString()
                    nomineeRelationship = parcel.readString()
                    nomineedateOfBirth = parcel.readString()
                    nomineeAddress1 = parcel.readString()
                    nomineeCity = parcel.readString()
                    nomineeState = parcel.readString()
                    nomineeZip = parcel.readString()
                }

                /**
                 * The nominee's address is usable when its line, city, state and PIN code are all
                 * given.
                 */
                fun hasValidAddress(): Boolean =
                    listOf(nomineeAddress1, nomineeCity, nomineeState, nomineeZip).none { it.isNullOrBlank() }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(nomineeName)
                    dest.writeString(nomineeRelationship)
                    dest.writeString(nomineedateOfBirth)
                    dest.writeString(nomineeAddress1)
                    dest.writeString(nomineeCity)
                    dest.writeString(nomineeState)
                    dest.writeString(nomineeZip)
                }

                override fun describeContents() = 0

                companion object {
                    @JvmField
                    val CREATOR = creator { NomineeBean(it) }
                }
            }

            class GuardianBean() : Parcelable {
                @SerializedName("guardianName") var guardianName: String? = null
                @SerializedName("guardianRelationship") var guardianRelationship: String? = null
                @SerializedName("guardianDob") var guardianDob: String? = null

                constructor(parcel: Parcel) : this() {
                    guardianName = parcel.readString()
                    guardianRelationship = parcel.readString()
                    guardianDob = parcel.readString()
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(guardianName)
                    dest.writeString(guardianRelationship)
                    dest.writeString(guardianDob)
                }

                override fun describeContents() = 0

                companion object {
                    @JvmField
                    val CREATOR = creator { GuardianBean(it) }
                }
            }

            companion object {
                @JvmField
                val CREATOR = creator { CustomerDetailsBean(it) }
            }
        }

        class InsuranceDetailsBean() : Parcelable {
            @SerializedName("insuranceId") var insuranceId: String? = null
            @SerializedName("purposeCode") var purposeCode: String? = null
            @SerializedName("amount") var amount: Double = 0.0
            @SerializedName("premiumAmount") var premiumAmount: String? = null
            @SerializedName("siAmount") var siAmount: String? = null
            @SerializedName("sumAssured") var sumAssured: String? = null
            @SerializedName("commission") var commission: String? = null
            @SerializedName("periodOfInsurance") var periodOfInsurance: String? = null

            constructor(parcel: Parcel) : this() {
                insuranceId = parcel.readString()
                purposeCode = parcel.readString()
                amount = parcel.readDouble()
                premiumAmount = parcel.readString()
                siAmount = parcel.readString()
                sumAssured = parcel.readString()
                commission = parcel.readString()
                periodOfInsurance = parcel.readString()
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(insuranceId)
                dest.writeString(purposeCode)
                dest.writeDouble(amount)
                dest.writeString(premiumAmount)
                dest.writeString(siAmount)
                dest.writeString(sumAssured)
                dest.writeString(commission)
                dest.writeString(periodOfInsurance)
            }

            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR = creator { InsuranceDetailsBean(it) }
            }
        }

        class EnquiryRenewalBean() : Parcelable {
            @SerializedName("coiNumber") var coiNumber: String? = null
            @SerializedName("customerName") var customerName: String? = null
            @SerializedName("airtelMobileNo") var airtelMobileNo: String? = null
            @SerializedName("nomineName") var nomineName: String? = null
            @SerializedName("nomineDOB") var nomineDOB: String? = null
            @SerializedName("nomineRelationship") var nomineRelationship: String? = null
            @SerializedName("nomineeAddress") var nomineeAddress: String? = null
            @SerializedName("appointeeName") var appointeeName: String? = null

            constructor(parcel: Parcel) : this() {
                coiNumber = parcel.readString()
                customerName = parcel.readString()
                airtelMobileNo = parcel.readString()
                nomineName = parcel.readString()
                nomineDOB = parcel.readString()
                nomineRelationship = parcel.readString()
                nomineeAddress = parcel.readString()
                appointeeName = parcel.readString()
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(coiNumber)
                dest.writeString(customerName)
                dest.writeString(airtelMobileNo)
                dest.writeString(nomineName)
                dest.writeString(nomineDOB)
                dest.writeString(nomineRelationship)
                dest.writeString(nomineeAddress)
                dest.writeString(appointeeName)
            }

            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR = creator { EnquiryRenewalBean(it) }
            }
        }
    }
}

/** A Parcelable.Creator that reads a [T] back with [read]. */
internal inline fun <reified T> creator(crossinline read: (Parcel) -> T): Parcelable.Creator<T> =
    object : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel): T = read(source)
        override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
    }
