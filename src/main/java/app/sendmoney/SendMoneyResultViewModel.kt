package app.sendmoney

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.commission.CommissionBannerSubscriber
import com.zalmevex.apblib.dto.CommissionBannerRequestDTO
import com.zalmevex.apblib.dto.CommonResponseDTO
import holder.IntHolder
import io.reactivex.internal.operators.single.SingleCreate

/**
 * The outcome of a screen's confirmation step: statusData carries whether it succeeded (a
 * Boolean), errorData the message of a failure.
 */
class SendMoneyResultViewModel : ViewModel() {

    val statusData = MutableLiveData<Any?>()

    val errorData = MutableLiveData<Any?>()

    /**
     * Saves the banner that a web page's banner click hands over (its feature and deep link) for
     * the merchant's mobile number, as customer and retailer.
     */
    fun saveBanner(feature: String, mobileNo: String, deepLink: String) {
        val payload = CommissionBannerRequestDTO(mobileNo, mobileNo, feature, deepLink, null, null, null)
        SingleCreate(CommissionBannerSubscriber(payload, IntHolder(0), 0))
            .subscribe({ statusData.postValue((it as CommonResponseDTO<*>).isSuccessful) }, { errorData.postValue(it.message) })
    }
}
