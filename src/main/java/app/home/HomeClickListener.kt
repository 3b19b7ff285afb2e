package app.home

import android.content.Intent
import android.view.View
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.retailer.feature.adddevice.fragments.AddDeviceQRScanActivity
import app.observer.ResponseObserver
import reactive.DeferredResult

/**
 * Click handlers of [MitraHomeFragment], selected by [kind]:
 *
 *  - `0` — MP deep link.
 *  - `1` — runs a request and hands its result to the view model.
 *  - `2` — reads the unread count.
 *  - any other — opens the add-device QR scan screen.
 */
class HomeClickListener(
    val host: MitraHomeFragment,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The analytics label and the navigation target share the "MP" suffix, for example
                // "HOME_HEADER_MP".
                host.eventClickDeepLink(FirebaseEventType.HOME_HEADER.toString() + "_MP")
                host.navigateNextScreen("MP")
            }
            1 -> {
                // The progress dialog shown here is never hidden by this listener; the result path
                // has to dismiss it.
                DialogUtil.showProgress(host.requireActivity())
                val viewModel = host.viewModelLazy.value
                val repository = viewModel.repositoryLazy.value
                // Single-value source around the repository request; the result goes to the view model
                val source = androidx.core.view.inputmethod.MergedCallbacks(repository, 16)
                val single: DeferredResult = io.reactivex.internal.operators.single.SingleCreate(source)
                // The result reaches the view model through ResponseObserver kind 1.
                single.subscribe(ResponseObserver(viewModel, 1))
            }
            2 -> {
                // Reading unreadView throws while it is still uninitialized
                val unReadCount = host.unreadView
                val viewModel = host.viewModelLazy.value
            }
            else -> {
                // The event is logged before the scan screen starts. requireActivity throws if the
                // fragment is detached.
                host.eventClick(FirebaseEventType.ADD_DEVICE.toString())
                host.startActivity(Intent(host.requireActivity(), AddDeviceQRScanActivity::class.java))
            }
        }
    }
}
