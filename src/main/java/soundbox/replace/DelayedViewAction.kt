package soundbox.replace

import androidx.lifecycle.viewModelScope

import com.pridelor.merchant.R

import kotlinx.coroutines.launch

// Kind 0 requests the replacement status for the session key; any other kind shows the success icon
class DelayedViewAction(
    val target: ReplaceResultFragment,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Without a session key or a view model, nothing is requested.
                val key = target.sessionKey ?: return
                val vm = target.viewModel ?: return
                // Launched in the view model's scope, so it is cancelled when the view model is
                // cleared.
                vm.viewModelScope.launch { requestSessionKey(target, key) }
            }
            else -> {
                target.resultImage?.clearAnimation()
                target.resultImage?.setImageResource(R.drawable.ic_onbrd_success)
            }
        }
    }
}
