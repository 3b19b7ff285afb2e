package app.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel4.AadhaarViewModel
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock

/** Builds the proof-of-identity screen's view model around the customer's onboarding details. */
class PoiTypeViewModelFactory(private val aadhaarBlock: AadhaarBlock) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AadhaarViewModel(aadhaarBlock) as T
}
