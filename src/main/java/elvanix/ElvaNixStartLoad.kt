/*
 * Starts the card load in a new IO coroutine in viewModelScope and returns at once, without
 * waiting for the load to finish.
 */
package elvanix

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ElvaNixStartLoad(private val viewModel: ElvaNixViewModel) {

    suspend fun run() {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            ElvaNixLoadFlow(viewModel).run()
        }
    }
}
