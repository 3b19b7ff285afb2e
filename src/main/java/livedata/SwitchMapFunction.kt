package livedata

import androidx.lifecycle.LiveData
import app.dispatch3.CallbackDispatcher
import app.taldavik.SyroVexApiResult

/**
 * The switchMap step of the re-KYC screens: hands each request to CallbackDispatcher with [kind]
 * (18 to 28) on [target], and returns the LiveData of the call it starts.
 */
class SwitchMapFunction(target: Any, kind: Int) : (Any?) -> LiveData<SyroVexApiResult> {
    private val dispatcher = CallbackDispatcher(target, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(request: Any?): LiveData<SyroVexApiResult> = dispatcher.invoke(request) as LiveData<SyroVexApiResult>
}
