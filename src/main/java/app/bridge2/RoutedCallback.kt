/*
 * Serves as both a deferred subscription and a POS result callback, keeping four untyped slots
 * whose meaning depends on the entry point used. onResult casts them to the helper, callback,
 * device and modal for ACPLHelper.handlePosResult, while subscribe casts them to two strings and a
 * validation DTO and queues a device validation request.
 */
package app.bridge2

import com.zalmevex.apblib.dto.DeviceValidationRequestDTO
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.aeps.feature.elralio.acpl.others.ACPLHelper
import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceDetailModal
import com.zenlevex.epaypos.sdk.api.FTPosCallback
import com.zenlevex.epaypos.sdk.bean.FTBluetoothDevice
import io.reactivex.internal.operators.single.a_2
import java.util.concurrent.ExecutorService
import app.async2.ApbResponseListener
import app.callbacks3.DateFormatHolder
import app.deferred.Deferrable
import app.request6.DeviceValidationRequest

/**
 * Shared callback whose four slots hold different objects depending on which
 * interface it is used through; [event] selects the branch of [r].
 */
class RoutedCallback(
    val event: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?
) : Deferrable, FTPosCallback {

    /**
     * Puts imeiNumber in first, ipAddress in second, dto in third and repository in fourth, with
     * event 2; subscribe never reads fourth.
     */
    constructor(dto: DeviceValidationRequestDTO, imeiNumber: String, ipAddress: String, repository: DateFormatHolder) :
        this(2, imeiNumber, ipAddress, dto, repository)

    /**
     * Needs slots built for the POS path, or the casts throw.
     */
    override fun onResult(p0: Int, p1: Any?, p2: Any?) {
        ACPLHelper.handlePosResult(
            this.first as ACPLHelper,
            this.second as ElraLioCallBack,
            this.third as FTBluetoothDevice,
            this.fourth as DeviceDetailModal,
            p0,
            p1 as Int?,
            p2 as Void?
        )
    }

    override fun subscribe(versionCode: a_2) {
        // Every event takes the validation path and needs slots laid out as the event 2 constructor
        // sets them.
        when (this.event) {
            else -> {
                val paramString = this.third as DeviceValidationRequestDTO
                val paramDouble = this.first as String
                val paramParsable = this.second as String

                // submit returns at once, and the result reaches versionCode later through the
                // listener.
                val executor: ExecutorService = ThreadPools.cpuBoundExecutor
                val listener = ApbResponseListener(versionCode, 24)
                executor.submit(
                    DeviceValidationRequest(
                        paramString,
                        paramDouble,
                        paramParsable,
                        listener
                    )
                )
                return
            }
        }
    }
}
