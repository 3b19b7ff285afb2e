/*
 * Holds one FAQ entry; Gson fills both nullable fields from matching JSON keys.
 */
package com.pridelor.common

import com.google.gson.annotations.SerializedName

class SoundBoxQuesAnsDto {
    @SerializedName("question")
    val question: String? = null

    @SerializedName("answer")
    val answer: String? = null
}
