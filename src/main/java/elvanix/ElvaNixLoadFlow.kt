/*
 * Builds the transit card flow from the ViewModel's repository, runs its upstream on the IO
 * dispatcher and posts each emitted result to the ViewModel's events with postValue.
 */
package elvanix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import transitdata.TransitCardAction

class ElvaNixLoadFlow(private val viewModel: ElvaNixViewModel) {

    suspend fun run() {
        val flow = flow(TransitCardAction(viewModel.repository))
            .flowOn(Dispatchers.IO)
        flow.collect { result ->
            viewModel.events.postValue(result)
        }
    }
}
