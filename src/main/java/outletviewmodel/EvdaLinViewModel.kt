package outletviewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garnerex.retailer.feature.evdalin.dto.OutletData

/** Holds the outlet summary's category rows for the outlet pager. */
class EvdaLinViewModel : ViewModel() {
    val outletList = MutableLiveData<List<OutletData>>()
}
