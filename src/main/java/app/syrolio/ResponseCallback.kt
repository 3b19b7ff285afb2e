/*
 * Serves as one callback object for several unrelated roles, with kind choosing the behaviour in
 * each method and target and payload cast to whatever that role needs. As a SingleObserver, kinds
 * 0 and 1 receive the CMS status responses requested by PollTask and pass them to
 * onStatusResponse, which on a final status stops polling and opens the receipt or updates the OTP
 * dialog. As a Function, apply timestamps values, combines an outer value with inner ones, or
 * applies a selector and delivers on a scheduler. As a Volley listener, kind 0 logs and posts
 * OperatorCircleResponse, and other kinds pass results to the object in target.
 */
package app.syrolio

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zalmevex.apblib.cms.event.SendMoneySyroLioEventK
import com.zalmevex.apblib.cms.event.SendMoneyCmsEvent
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.response.APBCommonRestResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.android.volley.VolleyError
import com.pridelor.merchant.R
import androidx.core.view.isVisible
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.single.a_2
import io.reactivex.schedulers.Timed
import analytics.AppHelpers
import app.apb.response.OperatorCircleResponse
import app.dialog2.EnterOtpDialog
import app.dispatch.DispatchTask
import app.request.utility.CircleOperatorRequest
import app.viewmodel.DashboardViewModel
import app.network6.CombinedResponseListener
import org.json.JSONObject
import io.reactivex.exceptions.Exceptions
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared callback whose role (observer, mapper or Volley listener) depends on [kind].
 */
class ResponseCallback : SingleObserver<Any>, Function<Any, Any>, CombinedResponseListener {
    /**
     * The same number picks unrelated branches in each method, so an instance is only meaningful
     * in the role its constructor set up.
     */
    val kind: Int

    /**
     * Depending on kind this holds a fragment, dialog, send event, emitter, observer, view model,
     * AtomicReference, TimeUnit, function or log tag.
     */
    val target: Any
    val payload: Any

    constructor(kind: Int, target: Any, payload: Any) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    constructor(payload: Any, emitter: SingleEmitter<*>, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.target = emitter
    }

    /**
     * Volley listener for the operator-circle request: target is the log tag and payload supplies
     * the path logged with each response.
     */
    constructor(request: CircleOperatorRequest) {
        this.kind = 0
        this.payload = request
        this.target = "GetOperatorCircleTask"
    }

    /**
     * Used by the OTP dialog's polling; onSuccess sends its responses to the else branch of
     * onStatusResponse.
     */
    constructor(dialog: EnterOtpDialog, event: SendMoneyCmsEvent) {
        this.kind = 1
        this.payload = dialog
        this.target = event
    }

    /**
     * Acts only on a final status; any other status changes nothing, so the caller's timer keeps
     * polling.
     */
    fun onStatusResponse(dto: CommonResponseDTO<*>) {
        when (kind) {
            0 -> {
                val args = Bundle()
                if (dto.isSuccessful) {
                    if (dto.meta != null) {
                        val status = dto.meta.status
                        if (status != null && status == 0) {
                            val fragment = target as SyroLioSummaryFragment
                            if (dto.meta.token != null) {
                                fragment.pendingMessage = dto.meta.token
                            }
                            // A null token leaves the earlier pendingMessage in place, which is
                            // then saved again if it is non-empty.
                            if (
                                fragment.pendingMessage != null && "" != fragment.pendingMessage
                            ) {
                                AppUtils2.saveToken(fragment.pendingMessage)
                            }
                            val pendingBinding = fragment.binding.llPhPendingLayout as LinearLayout
                            pendingBinding.isVisible = false
                            val formBinding = fragment.binding.svCmsSummary as ScrollView
                            formBinding.isVisible = true
                            val btnsBinding = fragment.binding.llSummaryBtnsApb as LinearLayout
                            btnsBinding.isVisible = true
                            val messageBinding = fragment.binding.tvTranStausMsg
                            messageBinding.text = dto.meta.description
                            // Cancelling here stops later ticks from sending requests after the
                            // summary fragment has been replaced.
                            fragment.pollTimer.cancel()

                            val responseEvent = payload as SendMoneySyroLioEventK

                            args.putParcelable(
                                "EXTRA_CMS_RESULT_FORM",
                                responseEvent.response.responseDTO
                            )
                            args.putInt(
                                "EXTRA_CMS_RESULT_STATUS",
                                responseEvent.response.code
                            )
                            args.putString(
                                "EXTRA_CMS_PH_RESULT_MESSAGE",
                                dto.meta.description
                            )
                            args.putString(
                                "EXTRA_CMS_PH_TRAN_ID_FLAG",
                                dto.meta.transactionID
                            )
                            args.putString("EXTRA_CMS_PH_ENABLED_FLAG", "true")

                            val f: Fragment = SyroLioReceiptFragment()
                            f.arguments = args
                            val fm = fragment.requireActivity().supportFragmentManager
                            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                            fm.beginTransaction()
                                .replace(R.id.frag_container, f, "CmsResultFragment")
                                .addToBackStack("CmsResultFragment")
                                .commit()
                        }
                    }
                } else {
                    // On an unsuccessful response only status 1 is final: the description shows in
                    // a snackbar, the status code "1" is added to the receipt arguments, and the
                    // timer is cancelled after navigating.
                    val status = dto.meta.status
                    if (status != null && status == 1) {
                        val fragment = target as SyroLioSummaryFragment
                        AppUtil.showSnackbar(fragment.view, dto.meta.description)
                        val pendingBinding = fragment.binding.llPhPendingLayout as LinearLayout
                        pendingBinding.isVisible = false
                        val formBinding = fragment.binding.svCmsSummary as ScrollView
                        formBinding.isVisible = true
                        val btnsBinding = fragment.binding.llSummaryBtnsApb as LinearLayout
                        btnsBinding.isVisible = true

                        val responseEvent = payload as SendMoneySyroLioEventK
                        args.putParcelable(
                            "EXTRA_CMS_RESULT_FORM",
                            responseEvent.response.responseDTO
                        )
                        args.putInt(
                            "EXTRA_CMS_RESULT_STATUS",
                            responseEvent.response.code
                        )
                        args.putString(
                            "EXTRA_CMS_PH_STATUS_CODE",
                            dto.meta.status.toString()
                        )
                        args.putString(
                            "EXTRA_CMS_PH_RESULT_MESSAGE",
                            dto.meta.description
                        )
                        args.putString(
                            "EXTRA_CMS_PH_TRAN_ID_FLAG",
                            dto.meta.transactionID
                        )
                        args.putString(
                            "EXTRA_CMS_PH_ENABLED_FLAG",
                            "true"
                        )

                        val f = SyroLioReceiptFragment()
                        f.arguments = args
                        val fm = fragment.requireActivity().supportFragmentManager
                        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        fm.beginTransaction()
                            .replace(R.id.frag_container, f, "CmsResultFragment")
                            .addToBackStack("CmsResultFragment")
                            .commit()
                        fragment.pollTimer.cancel()
                    }
                }
            }
            else -> {
                if (dto.isSuccessful) {
                    // Successful status 0 updates the dialog's views, stops its timer and hands
                    // the receipt arguments to a DispatchTask.
                    if (dto.meta != null && dto.meta.status.toInt() == 0) {
                        val fragment = payload as EnterOtpDialog
                        if (dto.meta.token != null) {
                            fragment.pendingId = dto.meta.token
                        }
                        if (fragment.pendingId != null && "" != fragment.pendingId) {
                            AppUtils2.saveToken(fragment.pendingId)
                        }
                        fragment.successLayout.visibility = View.VISIBLE
                        fragment.pendingView.visibility = View.GONE
                        fragment.statusMessage.text = dto.meta.description
                        fragment.timer.cancel()

                        val data = Bundle()
                        val responseEvent = target as SendMoneyCmsEvent
                        data.putParcelable(
                            "EXTRA_CMS_RESULT_FORM",
                            responseEvent.response.responseDTO
                        )
                        data.putInt(
                            "EXTRA_CMS_RESULT_STATUS",
                            responseEvent.response.code
                        )
                        data.putString(
                            "EXTRA_CMS_PH_RESULT_MESSAGE",
                            dto.meta.description
                        )
                        // Kind 0 always stores "true" here; this branch copies the flag from the
                        // event's response.
                        data.putString("EXTRA_CMS_PH_ENABLED_FLAG", responseEvent.response.phEnabledFlag)
                        data.putString("EXTRA_CMS_PH_TRAN_ID_FLAG", dto.meta.transactionID)

                        val activity = fragment.activity

                        // The task is posted only while the dialog is added, visible and in a live
                        // activity; dismissal always happens, allowing state loss so a saved state
                        // does not make it throw.
                        if (fragment.isAdded
                            && activity != null
                            && !activity.isFinishing
                            && fragment.isVisible
                        ) {
                            fragment.handler.post(
                                DispatchTask(
                                    16,
                                    this, data
                                )
                            )
                        }
                        fragment.dismissAllowingStateLoss()
                    }
                } else if (dto.meta.status.toInt() == 1) {
                    // An unsuccessful status 1 shows the description and stops polling but leaves
                    // the dialog open with no navigation.
                    val fragment = payload as EnterOtpDialog
                    AppUtil.showSnackbar(fragment.view, dto.meta.description)
                    fragment.successLayout.visibility = View.VISIBLE
                    fragment.pendingView.visibility = View.GONE
                    fragment.timer.cancel()
                }
            }
        }
    }

    /**
     * Kind 0 expects a Scheduler in payload and a TimeUnit in target, kind 1 a BiFunction in
     * target, kind 2 a mapper in payload and a BiFunction in target, and other kinds a selector in
     * target and a Scheduler in payload.
     */
    override fun apply(input: Any): Any {
        return when (kind) {
            0 -> {
                // attaches the scheduler's current time to the value
                val scheduler = payload as Scheduler
                val unit = target as TimeUnit
                // If now(MILLISECONDS) returns 1500, input "a" becomes Timed("a", 1500,
                // MILLISECONDS).
                Timed(input, scheduler.now(unit), unit)
            }
            // payload is the outer value captured by kind 2, so the combiner gets the outer value
            // first and the inner one second.
            1 -> (target as BiFunction<Any, Any, Any>).apply(payload, input)
            // For input x whose mapper yields a source emitting y1 and y2, the result emits
            // combiner(x, y1) and combiner(x, y2) through a new kind-1 callback.
            2 -> {
                val mapped = (payload as Function<Any, Any>).apply(input)
                ObjectHelper.requireNonNull(mapped, "The mapper returned a null ObservableSource")
                val source = mapped as ObservableSource<Any>
                val combiner = target as BiFunction<*, *, *>
                val callback = ResponseCallback(1, combiner, input)
                Observable.wrap(source).map(callback)
            }
            else -> {
                val observable = input as Observable<Any>
                val selected = (target as Function<Any, Any>).apply(observable)
                ObjectHelper.requireNonNull(selected, "The selector returned a null ObservableSource")
                Observable.wrap(selected as ObservableSource<Any>).observeOn(payload as Scheduler)
            }
        }
    }

    /**
     * Kinds 0 and 1 drop errors, so a failed status request only costs that tick; PollTask has
     * already raised its counter.
     */
    override fun onError(e: Throwable) {
        when (kind) {
            0, 1 -> {
                // nothing to report for these kinds
            }
            2 -> (target as DashboardViewModel).errorMessage.postValue(e.message)
            // Errors reach the same observer that onSuccess uses for each kind: payload for kind
            // 3, target for higher kinds.
            3 -> (payload as SingleObserver<*>).onError(e)
            else -> (target as SingleObserver<*>).onError(e)
        }
    }

    /**
     * Kinds 1 and 2 call b with every error; higher kinds call it only when a() returns false.
     */
    override fun onErrorResponse(error: VolleyError) {
        when (kind) {
            0 -> {
                val tag = target as String
                AppHelpers.logVolleyError(error, StringBuilder("Error : "), tag)
                // A failure is posted as the same OperatorCircleResponse type as a successful JSON
                // response.
                MainThreadHolder.bus.post(OperatorCircleResponse(error))
            }
            1 -> (target as a_2).b(error)
            2 -> (target as a_2).b(error)
            else -> {
                val emitter = target as a_2
                if (!emitter.a()) {
                    emitter.b(error)
                }
            }
        }
    }

    override fun onResponse(response: Any?) {
        when (kind) {
            0 -> {
                val json = response as JSONObject
                ApbLogger.log(target as String, (payload as CircleOperatorRequest).path + ": Response is: " + json)
                MainThreadHolder.bus.post(OperatorCircleResponse(json))
            }
            1 -> (target as a_2).d(response)
            2 -> (target as a_2).d(response)
            else -> {
                val emitter = target as a_2
                if (!emitter.a()) {
                    emitter.d(response)
                }
            }
        }
    }

    /**
     * Kind 2 adds the subscription to the view model's disposables, kind 3 stores it in the
     * AtomicReference without disposing the one it replaces, and higher kinds forward it
     * downstream.
     */
    override fun onSubscribe(d: Disposable) {
        when (kind) {
            0, 1 -> {
                // nothing to track for these kinds
            }
            2 -> (target as DashboardViewModel).disposables.add(d)
            3 -> DisposableHelper.replace(target as AtomicReference<Disposable>, d)
            else -> (target as SingleObserver<*>).onSubscribe(d)
        }
    }

    /**
     * Kinds 0 and 1 share onStatusResponse, which branches on kind again to choose the summary
     * fragment or OTP dialog handling.
     */
    override fun onSuccess(response: Any) {
        when (kind) {
            0 -> onStatusResponse(response as CommonResponseDTO<*>)
            1 -> onStatusResponse(response as CommonResponseDTO<*>)
            2 -> {
                val res = response as APBCommonRestResponse<*>
                // Only an unsuccessful response reaches the errorMessage post below; a successful
                // one ends in one of the two throws.
                if (res.isSuccessful) {
                    // the response data can never be used as the expected type here
                    if (res.data != null) {
                        throw ClassCastException()
                    }
                    throw NullPointerException()
                }
                (target as DashboardViewModel).errorMessage.postValue(res.errorMessage)
            }
            3 -> (payload as SingleObserver<Any>).onSuccess(response)
            else -> {
                // A non-null mapped value goes to the observer in target, while a non-fatal mapper
                // failure goes through onError to that same observer, so it receives one outcome,
                // never both.
                val mapped = try {
                    val value = (payload as Function<Any, Any>).apply(response)
                    ObjectHelper.requireNonNull(value, "The mapper function returned a null value.")
                    value
                } catch (e: Throwable) {
                    // Fatal errors such as VirtualMachineError are rethrown here rather than
                    // delivered as ordinary errors.
                    Exceptions.throwIfFatal(e)
                    onError(e)
                    return
                }
                (target as SingleObserver<Any>).onSuccess(mapped)
            }
        }
    }
}
