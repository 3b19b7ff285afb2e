/*
 * Carries a DBT consent onboarding result and the customer's identifiers as a Parcelable, so it
 * can be passed in Intents or Bundles.
 */
package com.zalmevex.apblib.onboarding.dbtConsent.dto

import android.os.Parcel
import android.os.Parcelable
import creators.NomineeParcelCreatorFactory

data class DbtBlock(
    var onBoardingResultStr: String,
    val userIdentifier: String,
    val userIdentifierType: String,
    val customerId: String,
    val referenceId: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DbtBlock> = NomineeParcelCreatorFactory(23)
    }

    /**
     * Writes the five strings in constructor order, and CREATOR must read them back in that same
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(onBoardingResultStr)
        out.writeString(userIdentifier)
        out.writeString(userIdentifierType)
        out.writeString(customerId)
        out.writeString(referenceId)
    }

}
