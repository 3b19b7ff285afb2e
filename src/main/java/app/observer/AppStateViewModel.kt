package app.observer

import androidx.lifecycle.ViewModel
import com.ralbevex.onboarding.utils.SingleLiveEvent
import io.reactivex.disposables.CompositeDisposable
import onboard.OnboardRepository
import wallet.WalletRepository

/**
 * The view model of the merchant (Mitra) home: the repositories that its profile and wallet
 * requests are built on, and what ResponseObserver posts of their results (data, success, the
 * error message) with the requests' subscriptions.
 */
class AppStateViewModel : ViewModel() {
    val profileRepository = OnboardRepository()
    val repositoryLazy: Lazy<WalletRepository> = lazy { WalletRepository() }
    val dataLiveEvent = SingleLiveEvent<Any?>()
    val successLiveEvent = SingleLiveEvent<Any?>()
    val errorLiveEvent = SingleLiveEvent<Any?>()
    val disposables = CompositeDisposable()
}
