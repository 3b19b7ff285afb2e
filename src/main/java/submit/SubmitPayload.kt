package submit

import com.google.gson.annotations.SerializedName

/**
 * The statement-of-account request's body: the date range, in epoch milliseconds, that the
 * statement covers.
 */
class SubmitPayload(
    @SerializedName("startDate") val startDate: Long,
    @SerializedName("endDate") val endDate: Long
)
