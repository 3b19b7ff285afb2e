/*
 * Request body for a profile enquiry that wraps only the requester block.
 */
package com.pridelor.merchant.feature.profile.viewprofile.model

import com.google.gson.annotations.SerializedName

class EnquiryRequestDto(@field:SerializedName("requester") val requester: Requester)
