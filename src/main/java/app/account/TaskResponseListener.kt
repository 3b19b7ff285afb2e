/*
 * Turns Volley replies and errors for many different tasks into events posted on
 * MainThreadHolder.mainThreadConsumer, choosing the task by the integer type given at
 * construction. onResponse casts every reply to JSONObject and hands it to handleResponse, while
 * onErrorResponse works on the VolleyError directly. For most types both paths log under the same
 * task tag and post the same event class, one wrapping the JSON and the other wrapping the error.
 * Some types cast owner to a concrete task class to read a field or as a check. The logout type
 * defers to handleLogout, which picks the event from the owner's flowDecision. Types outside 0 to
 * 28 fall into the refund branch.
 */
package app.account

import app.cipher.ServiceFactory
import app.dto3.JsonApbResponse
import app.login.response.ShopUpdateStatusEvent
import app.login.response.ShopAddressResponseWrapper
import app.logout.LogoutTask
import app.logout.event.LogoutNewFlowEvent
import app.logout.event.LogoutOldFlowEvent
import app.myprofile.MyProfileGstUpdateEvent
import app.myprofile.MyProfileIncomeUpdateEvent
import app.myprofile.MyProfileNobDataEvent
import app.myprofile.MyProfileNobUpdateEvent
import app.myprofile.MyProfileShopAddressUpdateEvent
import app.myprofile.MyProfileUpdateEvent
import app.myprofile.MyProfileUpdateFlagEvent
import app.network.response.ParsedJsonResponse
import app.network5.ProfileStatusRequest
import app.network5.ResetMpinTask
import app.network5.StaticDataRequest
import app.network6.CombinedResponseListener
import app.refund.PendingListEvent
import app.refund.RefundEvent
import app.response2.TypedApiResponse
import app.response3.TypedResponse
import app.session.ParsedResponse
import app.shopupdate.ShopAddUpdateRequest
import app.shopupdate.ShopStatusRequest
import app.action.ImageUploadAction
import com.garnerex.retailer.feature.logout.task.FlowDecision
import app.event.ProceedTrainingEvent
import app.txn.PendingListRequest
import app.txn.TxnUseCaseRequest
import analytics.AppHelpers
import authevents.VmnEvent
import authevents.UsecaseConfigEvent
import com.zalmevex.apblib.response.ForgetmPinResponse
import com.zalmevex.apblib.response.ProfileResponse
import com.zalmevex.apblib.util.MainThreadHolder
import com.android.volley.VolleyError
import com.garnerex.retailer.feature.myinfo.event.CertificateDownloadEvent
import com.garnerex.retailer.feature.myinfo.event.CertificateEmailEvent
import com.garnerex.retailer.feature.myinfo.event.CommissionDetailEvent
import com.garnerex.retailer.feature.myinfo.event.FetchCommissionEvent
import com.garnerex.retailer.feature.myinfo.event.RetailerSOAEvent
import com.garnerex.retailer.feature.myinfo.response.CertificateDownloadResponse
import com.garnerex.retailer.feature.myinfo.response.CertificateEmailResponse
import com.garnerex.retailer.feature.myinfo.response.CommissionDetailResponse
import com.garnerex.retailer.feature.myinfo.response.FetchAcquisitionLogDetailResponse
import com.garnerex.retailer.feature.myinfo.response.FetchAcquisitionResponse
import com.garnerex.retailer.feature.myinfo.response.FetchCommissionResponse
import com.garnerex.retailer.feature.myinfo.response.RetailerSOAResponse
import com.garnerex.retailer.feature.myprofile.model.response.MyProfileGSTUpdateDetailsResponse
import com.garnerex.retailer.feature.myprofile.model.response.MyProfileIncomeUpdateDetailsResponse
import com.garnerex.retailer.feature.myprofile.model.response.MyProfileNobDataResponse
import com.garnerex.retailer.feature.myprofile.model.response.MyProfileNobUpdateDetailsResponse
import com.garnerex.retailer.feature.myprofile.model.response.MyProfileShopAddressUpdateDetailsResponse
import com.garnerex.retailer.feature.myprofile.model.response.MyProfileUpdateDetailsResponse
import com.garnerex.retailer.feature.myprofile.model.response.MyProfileUpdateFlagResponse
import org.json.JSONObject
import app.events.ForgetMpinEvent
import app.events.ForgetMpinSuccessEvent
import app.profile.ProfileFetchedEvent
import java.util.concurrent.Callable

/**
 * Wherever a branch casts owner, owner must be the task matching type: 0 to UseCaseConfigTask, 1
 * to BaseCallableTask, 2 to LogoutTask, 12 to ResetMpinTask, 22 to ShopAddUpdateRequest, 23 to
 * ShopStatusRequest, 27 to TxnUseCaseRequest and 28 to PendingListRequest. A mismatch throws
 * ClassCastException inside the callback. The other types never touch owner, so any Callable works
 * for them.
 */
class TaskResponseListener(val owner: Callable<*>, val type: Int) :
    CombinedResponseListener {

    /**
     * Every branch does the same cast and call, so type only matters later inside handleResponse.
     * A reply that is null or not a JSONObject makes the cast throw before anything is logged or
     * posted.
     */
    override fun onResponse(response: Any?) {
        // A new type needs no change here, since the else branch makes the same call; its behavior
        // has to go into handleResponse and onErrorResponse, or it is reported as a refund on both
        // sides.
        when (type) {
            0 -> handleResponse(response as JSONObject)
            1 -> handleResponse(response as JSONObject)
            2 -> handleResponse(response as JSONObject)
            3 -> handleResponse(response as JSONObject)
            4 -> handleResponse(response as JSONObject)
            5 -> handleResponse(response as JSONObject)
            6 -> handleResponse(response as JSONObject)
            7 -> handleResponse(response as JSONObject)
            8 -> handleResponse(response as JSONObject)
            9 -> handleResponse(response as JSONObject)
            10 -> handleResponse(response as JSONObject)
            11 -> handleResponse(response as JSONObject)
            12 -> handleResponse(response as JSONObject)
            13 -> handleResponse(response as JSONObject)
            14 -> handleResponse(response as JSONObject)
            15 -> handleResponse(response as JSONObject)
            16 -> handleResponse(response as JSONObject)
            17 -> handleResponse(response as JSONObject)
            18 -> handleResponse(response as JSONObject)
            19 -> handleResponse(response as JSONObject)
            20 -> handleResponse(response as JSONObject)
            21 -> handleResponse(response as JSONObject)
            22 -> handleResponse(response as JSONObject)
            23 -> handleResponse(response as JSONObject)
            24 -> handleResponse(response as JSONObject)
            25 -> handleResponse(response as JSONObject)
            26 -> handleResponse(response as JSONObject)
            27 -> handleResponse(response as JSONObject)
            28 -> handleResponse(response as JSONObject)
            else -> handleResponse(response as JSONObject)
        }
    }

    /**
     * Mirrors handleResponse branch by branch, with the VolleyError in place of the JSON.
     * Subscribers therefore get the same event class for a task's success and failure and must
     * tell them apart from the wrapped response.
     */
    override fun onErrorResponse(error: VolleyError) {
        when (type) {

            0 -> {
                // The owner cast happens inside the log call, so a wrong owner throws before
                // anything is logged or posted; the TypedResponse code 6 is the same one used on
                // success.
                com.zalmevex.apblib.util.ApbLogger.log((owner as UseCaseConfigTask).tag, "Error = $error")
                MainThreadHolder.mainThreadConsumer.post(
                    UsecaseConfigEvent(
                        TypedResponse(
                            error,
                            6
                        )
                    )
                )
            }

            // Type 1 only checks that owner is a BaseCallableTask, then logs and posts a VmnEvent
            // with code 11, matching its success branch.
            1 -> {
                (owner as BaseCallableTask).javaClass
                com.zalmevex.apblib.util.ApbLogger.log("VMNTask", "Error == $error")
                MainThreadHolder.mainThreadConsumer.post(
                    VmnEvent(
                        TypedResponse(
                            error,
                            11
                        )
                    )
                )
            }

            // Logout errors are wrapped in a ParsedResponse just like successes, so handleLogout
            // posts the same flow-specific event either way.
            2 -> {
                com.zalmevex.apblib.util.ApbLogger.log("LogOutTask", "Error = $error")
                handleLogout(ParsedResponse(error))
            }

            // Types 3 and 10 run identical code: both log under CertificateDownloadTask and post
            // CertificateDownloadEvent, so a subscriber cannot tell which of the two tasks
            // produced the event.
            3 -> {
                com.zalmevex.apblib.util.ApbLogger.log("CertificateDownloadTask", error.message)
                MainThreadHolder.mainThreadConsumer.post(
                    CertificateDownloadEvent(
                        CertificateDownloadResponse(
                            error
                        )
                    )
                )
            }

            // Types 4 and 11 both post CertificateEmailEvent and differ only in their log tag.
            4 -> {
                com.zalmevex.apblib.util.ApbLogger.log("CertificateEmailTask", error.message)
                MainThreadHolder.mainThreadConsumer.post(
                    CertificateEmailEvent(
                        CertificateEmailResponse(
                            error
                        )
                    )
                )
            }

            // Types 5, 8 and 9 each wrap the error in their own response class inside the matching
            // event.
            5 -> {
                com.zalmevex.apblib.util.ApbLogger.log("CommissionDetailTask", error.message)
                MainThreadHolder.mainThreadConsumer.post(
                    CommissionDetailEvent(
                        CommissionDetailResponse(
                            error
                        )
                    )
                )
            }

            // Types 6 and 7 post the response object itself rather than an event wrapper, and both
            // log under FetchAcquisitionLogTask. Subscribers therefore receive
            // FetchAcquisitionLogDetailResponse or FetchAcquisitionResponse directly.
            6 -> {
                com.zalmevex.apblib.util.ApbLogger.log("FetchAcquisitionLogTask", error.message)
                MainThreadHolder.mainThreadConsumer.post(FetchAcquisitionLogDetailResponse(error))
            }

            7 -> {
                com.zalmevex.apblib.util.ApbLogger.log("FetchAcquisitionLogTask", error.message)
                MainThreadHolder.mainThreadConsumer.post(FetchAcquisitionResponse(error))
            }

            8 -> {
                com.zalmevex.apblib.util.ApbLogger.log("FetchCommissionTask", error.message)
                MainThreadHolder.mainThreadConsumer.post(
                    FetchCommissionEvent(
                        FetchCommissionResponse(
                            error
                        )
                    )
                )
            }

            9 -> {
                com.zalmevex.apblib.util.ApbLogger.log("RetailerSOATask", error.message)
                MainThreadHolder.mainThreadConsumer.post(RetailerSOAEvent(RetailerSOAResponse(error)))
            }

            10 -> {
                com.zalmevex.apblib.util.ApbLogger.log("CertificateDownloadTask", error.message)
                MainThreadHolder.mainThreadConsumer.post(
                    CertificateDownloadEvent(
                        CertificateDownloadResponse(
                            error
                        )
                    )
                )
            }

            11 -> {
                com.zalmevex.apblib.util.ApbLogger.log("TrainingCertificateEmailTask", error.message)
                MainThreadHolder.mainThreadConsumer.post(
                    CertificateEmailEvent(
                        CertificateEmailResponse(
                            error
                        )
                    )
                )
            }

            // The owner's forceSend flag selects the event: true posts ForgetMpinSuccessEvent and
            // false posts ForgetMpinEvent. Success makes the same choice, so each of these events
            // can carry either an error or a reply.
            12 -> {
                // Types 12 and 19 log errors with AppHelpers.logVolleyMessage, while 15, 16 and 24
                // to 26 use logVolleyError; the others call ApbLogger.log directly.
                AppHelpers.logVolleyMessage(error, StringBuilder("Error : "), "ForgetmPinTask")
                if ((owner as ResetMpinTask).forceSend) {
                    MainThreadHolder.mainThreadConsumer.post(
                        ForgetMpinSuccessEvent(
                            ForgetmPinResponse(
                                error
                            )
                        )
                    )
                } else {
                    MainThreadHolder.mainThreadConsumer.post(
                        ForgetMpinEvent(
                            ForgetmPinResponse(
                                error
                            )
                        )
                    )
                }
            }

            // Types 13, 14, 17, 18 and 20 each post their own MyProfile event wrapping the
            // matching details response, built here from the error.
            13 -> {
                com.zalmevex.apblib.util.ApbLogger.log("GstCardUpdateMyProfileDataTask", error.message)
                MainThreadHolder.mainThreadConsumer.post(
                    MyProfileGstUpdateEvent(
                        MyProfileGSTUpdateDetailsResponse(
                            error
                        )
                    )
                )
            }

            14 -> {
                com.zalmevex.apblib.util.ApbLogger.log("IncomeUpdateMyProfileDataTask", error.message)
                MainThreadHolder.mainThreadConsumer.post(
                    MyProfileIncomeUpdateEvent(
                        MyProfileIncomeUpdateDetailsResponse(
                            error
                        )
                    )
                )
            }

            // Types 15 and 16 log under the one-letter tags d and e rather than a task name, on
            // both the error and success sides.
            15 -> {
                StaticDataRequest.baseUrl
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "d")
                MainThreadHolder.mainThreadConsumer.post(
                    MyProfileNobDataEvent(
                        MyProfileNobDataResponse(
                            error
                        )
                    )
                )
            }

            16 -> {
                ProfileStatusRequest.statusUrl
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "e")
                MainThreadHolder.mainThreadConsumer.post(
                    MyProfileUpdateFlagEvent(
                        MyProfileUpdateFlagResponse(
                            error
                        )
                    )
                )
            }

            17 -> {
                com.zalmevex.apblib.util.ApbLogger.log("NobUpdateMyProfileDataTask", error.message)
                MainThreadHolder.mainThreadConsumer.post(
                    MyProfileNobUpdateEvent(
                        MyProfileNobUpdateDetailsResponse(
                            error
                        )
                    )
                )
            }

            18 -> {
                com.zalmevex.apblib.util.ApbLogger.log("PanCardUpdateMyProfileDataTask", error.message)
                MainThreadHolder.mainThreadConsumer.post(
                    MyProfileUpdateEvent(
                        MyProfileUpdateDetailsResponse(
                            error
                        )
                    )
                )
            }

            // Type 19 posts ProfileFetchedEvent with a ProfileResponse built from the error, the
            // same classes used on success.
            19 -> {
                AppHelpers.logVolleyMessage(error, StringBuilder("Error : "), "ProfileFetchTask")
                MainThreadHolder.mainThreadConsumer.post(ProfileFetchedEvent(ProfileResponse(error)))
            }

            20 -> {
                com.zalmevex.apblib.util.ApbLogger.log(
                    "ShopAddressUpdateMyProfileDataTask",
                    error.message
                )
                MainThreadHolder.mainThreadConsumer.post(
                    MyProfileShopAddressUpdateEvent(
                        MyProfileShopAddressUpdateDetailsResponse(
                            error
                        )
                    )
                )
            }

            21 -> {
                // no owner type is registered for this case, so its cast always fails
                throw ClassCastException()
            }
            // The discarded cast runs before the log, so a mismatched owner neither logs nor
            // posts. Types 22 and 23 wrap the same JsonApbResponse type in different classes,
            // ShopAddressResponseWrapper and ShopUpdateStatusEvent, which keeps their subscribers separate.
            22 -> {
                (owner as ShopAddUpdateRequest).javaClass
                com.zalmevex.apblib.util.ApbLogger.log(
                    "EditShopUpdateTask",
                    "EditShopUpdateTask Error = " + JsonApbResponse(error)
                )
                // The log text and the posted event each build their own JsonApbResponse from the
                // same error.
                MainThreadHolder.mainThreadConsumer.post(
                    ShopAddressResponseWrapper(
                        JsonApbResponse(error)
                    )
                )
            }

            23 -> {
                (owner as ShopStatusRequest).javaClass
                com.zalmevex.apblib.util.ApbLogger.log(
                    "GetShopUpdateStatusTask",
                    "GetShopUpdateStatusTask Error = $error"
                )
                MainThreadHolder.mainThreadConsumer.post(
                    ShopUpdateStatusEvent(
                        JsonApbResponse(error)
                    )
                )
            }

            // Types 24, 25 and 26 share TypedApiResponse and pass it the codes 0, 1 and 2. They
            // post it in three different wrappers: ProceedTrainingEvent, ImageUploadAction with 9,
            // and ServiceFactory.
            24 -> {
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "ProceedTrainingTask")
                MainThreadHolder.mainThreadConsumer.post(
                    ProceedTrainingEvent(
                        TypedApiResponse(
                            error,
                            0
                        )
                    )
                )
            }

            // handleLogout also posts ImageUploadAction, with 8 instead of 9. Its subscribers
            // therefore receive both skip-training and logout results, told apart only by that
            // second argument.
            25 -> {
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "SkipTrainingTask")
                MainThreadHolder.mainThreadConsumer.post(
                    ImageUploadAction(
                        TypedApiResponse(
                            error,
                            1
                        ),
                        9
                    )
                )
            }

            26 -> {
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "SubmitTrainingTask")
                MainThreadHolder.mainThreadConsumer.post(
                    ServiceFactory(
                        TypedApiResponse(
                            error,
                            2
                        )
                    )
                )
            }

            // Type 27 checks owner, then wraps the error as ParsedJsonResponse code 0 inside an
            // EventWrapper with 7. handleLogout posts the same EventWrapper class with 6.
            27 -> {
                (owner as TxnUseCaseRequest).javaClass
                com.zalmevex.apblib.util.ApbLogger.log("GetTxnUseCaseTask", "Error == $error")
                MainThreadHolder.mainThreadConsumer.post(
                    android.support.v4.media.session.EventWrapper(
                        ParsedJsonResponse(
                            error,
                            0
                        ),
                        7
                    )
                )
            }

            // Unlike 22, 23 and 27, type 28 logs before casting owner, so a mismatched owner still
            // writes the log line but posts nothing.
            28 -> {
                com.zalmevex.apblib.util.ApbLogger.log("PendingListTask", error.message)
                (owner as PendingListRequest).javaClass
                MainThreadHolder.mainThreadConsumer.post(
                    PendingListEvent(
                        ParsedJsonResponse(
                            error,
                            1
                        )
                    )
                )
            }

            else -> {
                // Every type other than 0 to 28, negative ones included, ends here and is reported
                // as a refund with ParsedJsonResponse code 2.
                com.zalmevex.apblib.util.ApbLogger.log("RefundTask", error.message)
                MainThreadHolder.mainThreadConsumer.post(
                    RefundEvent(
                        ParsedJsonResponse(
                            error,
                            2
                        )
                    )
                )
            }
        }
    }

    /**
     * Takes the JSONObject already cast by onResponse; each branch builds its response object from
     * json, logs, and posts it, returning nothing.
     */
    fun handleResponse(json: JSONObject) {
        // Assigned only by type 27; every other branch posts its own object and leaves this null.
        var response: Any? = null
        when (type) {
            // Logs the whole reply under the owner's tag, so type 0 needs owner to be a
            // UseCaseConfigTask here as well.
            0 -> {
                com.zalmevex.apblib.util.ApbLogger.log((owner as UseCaseConfigTask).tag, "Response = $json")
                MainThreadHolder.mainThreadConsumer.post(
                    UsecaseConfigEvent(
                        TypedResponse(
                            json,
                            6
                        )
                    )
                )
            }

            1 -> {
                (owner as BaseCallableTask).javaClass
                com.zalmevex.apblib.util.ApbLogger.log("VMNTask", "Response == $json")
                MainThreadHolder.mainThreadConsumer.post(
                    VmnEvent(
                        TypedResponse(
                            json,
                            11
                        )
                    )
                )
            }

            // Builds a ParsedResponse from the JSON and lets handleLogout choose the event from
            // the owner's flowDecision.
            2 -> {
                com.zalmevex.apblib.util.ApbLogger.log("LogOutTask", "Response = $json")
                handleLogout(ParsedResponse(json))
            }

            3 -> {
                com.zalmevex.apblib.util.ApbLogger.log("CertificateDownloadTask", json.toString())
                MainThreadHolder.mainThreadConsumer.post(
                    CertificateDownloadEvent(
                        CertificateDownloadResponse(
                            json
                        )
                    )
                )
            }

            4 -> {
                com.zalmevex.apblib.util.ApbLogger.log("CertificateEmailTask", json.toString())
                MainThreadHolder.mainThreadConsumer.post(
                    CertificateEmailEvent(
                        CertificateEmailResponse(
                            json
                        )
                    )
                )
            }

            5 -> {
                com.zalmevex.apblib.util.ApbLogger.log("CommissionDetailTask", json.toString())
                MainThreadHolder.mainThreadConsumer.post(
                    CommissionDetailEvent(
                        CommissionDetailResponse(
                            json
                        )
                    )
                )
            }

            6 -> {
                com.zalmevex.apblib.util.ApbLogger.log("FetchAcquisitionLogTask", json.toString())
                // Posted without an event wrapper, as on the error side.
                MainThreadHolder.mainThreadConsumer.post(FetchAcquisitionLogDetailResponse(json))
            }

            7 -> {
                com.zalmevex.apblib.util.ApbLogger.log("FetchAcquisitionLogTask", json.toString())
                MainThreadHolder.mainThreadConsumer.post(FetchAcquisitionResponse(json))
            }

            8 -> {
                com.zalmevex.apblib.util.ApbLogger.log("FetchCommissionTask", json.toString())
                MainThreadHolder.mainThreadConsumer.post(
                    FetchCommissionEvent(
                        FetchCommissionResponse(
                            json
                        )
                    )
                )
            }

            // Type 9 writes two log lines, the raw reply and then a fixed marker, before posting
            // RetailerSOAEvent.
            9 -> {
                com.zalmevex.apblib.util.ApbLogger.log("RetailerSOATask", json.toString())
                com.zalmevex.apblib.util.ApbLogger.log("RetailerSOATask", "RetailerSOAEvent")
                MainThreadHolder.mainThreadConsumer.post(RetailerSOAEvent(RetailerSOAResponse(json)))
            }

            // Type 10 repeats type 3 exactly.
            10 -> {
                com.zalmevex.apblib.util.ApbLogger.log("CertificateDownloadTask", json.toString())
                MainThreadHolder.mainThreadConsumer.post(
                    CertificateDownloadEvent(
                        CertificateDownloadResponse(
                            json
                        )
                    )
                )
            }

            // Type 11 differs from type 4 only in its log tag.
            11 -> {
                com.zalmevex.apblib.util.ApbLogger.log("TrainingCertificateEmailTask", json.toString())
                MainThreadHolder.mainThreadConsumer.post(
                    CertificateEmailEvent(
                        CertificateEmailResponse(
                            json
                        )
                    )
                )
            }

            // forceSend makes the same choice as on the error side. The event class therefore
            // reflects how the request was made, not whether it succeeded.
            12 -> {
                AppHelpers.logJsonObject(
                    json,
                    StringBuilder("resetMpinRet.action: Response is: "),
                    "ForgetmPinTask"
                )
                if ((owner as ResetMpinTask).forceSend) {
                    MainThreadHolder.mainThreadConsumer.post(
                        ForgetMpinSuccessEvent(
                            ForgetmPinResponse(
                                json
                            )
                        )
                    )
                } else {
                    MainThreadHolder.mainThreadConsumer.post(
                        ForgetMpinEvent(
                            ForgetmPinResponse(
                                json
                            )
                        )
                    )
                }
            }

            13 -> {
                com.zalmevex.apblib.util.ApbLogger.log("GstCardUpdateMyProfileDataTask", json.toString())
                MainThreadHolder.mainThreadConsumer.post(
                    MyProfileGstUpdateEvent(
                        MyProfileGSTUpdateDetailsResponse(
                            json
                        )
                    )
                )
            }

            14 -> {
                com.zalmevex.apblib.util.ApbLogger.log("IncomeUpdateMyProfileDataTask", json.toString())
                MainThreadHolder.mainThreadConsumer.post(
                    MyProfileIncomeUpdateEvent(
                        MyProfileIncomeUpdateDetailsResponse(
                            json
                        )
                    )
                )
            }

            // Type 15 logs the reply through AppHelpers.logJsonObject under tag d, while type 16
            // uses ApbLogger.debug under e.
            15 -> {
                StaticDataRequest.baseUrl
                AppHelpers.logJsonObject(json, StringBuilder("Response = "), "d")
                MainThreadHolder.mainThreadConsumer.post(MyProfileNobDataEvent(MyProfileNobDataResponse(json)))
            }

            16 -> {
                ProfileStatusRequest.statusUrl
                com.zalmevex.apblib.util.ApbLogger.debug(
                    "e",
                    "Response update profile flag = " + json.toString()
                )
                MainThreadHolder.mainThreadConsumer.post(
                    MyProfileUpdateFlagEvent(
                        MyProfileUpdateFlagResponse(
                            json
                        )
                    )
                )
            }

            17 -> {
                com.zalmevex.apblib.util.ApbLogger.log("NobUpdateMyProfileDataTask", json.toString())
                MainThreadHolder.mainThreadConsumer.post(
                    MyProfileNobUpdateEvent(
                        MyProfileNobUpdateDetailsResponse(
                            json
                        )
                    )
                )
            }

            // Types 16 and 18 log success with ApbLogger.debug, unlike their error branches, which
            // use other loggers.
            18 -> {
                com.zalmevex.apblib.util.ApbLogger.debug("PanCardUpdateMyProfileDataTask", json.toString())
                MainThreadHolder.mainThreadConsumer.post(
                    MyProfileUpdateEvent(
                        MyProfileUpdateDetailsResponse(
                            json
                        )
                    )
                )
            }

            // Type 19 wraps the reply in ProfileResponse, the same class that onErrorResponse
            // builds from the error.
            19 -> {
                AppHelpers.logJsonObject(
                    json,
                    StringBuilder("retailerFetchProfile.action: Response is: "),
                    "ProfileFetchTask"
                )
                MainThreadHolder.mainThreadConsumer.post(ProfileFetchedEvent(ProfileResponse(json)))
            }

            20 -> {
                com.zalmevex.apblib.util.ApbLogger.log(
                    "ShopAddressUpdateMyProfileDataTask",
                    json.toString()
                )
                MainThreadHolder.mainThreadConsumer.post(
                    MyProfileShopAddressUpdateEvent(
                        MyProfileShopAddressUpdateDetailsResponse(
                            json
                        )
                    )
                )
            }

            21 -> {
                // no owner type is registered for this case, so its cast always fails
                throw ClassCastException()
            }
            22 -> {
                (owner as ShopAddUpdateRequest).javaClass
                com.zalmevex.apblib.util.ApbLogger.log(
                    "EditShopUpdateTask",
                    "EditShopUpdateTask success = $json"
                )
                // Success and error for type 22 both arrive as a ShopAddressResponseWrapper around
                // JsonApbResponse, so the subscriber has to inspect the response to know which
                // happened.
                MainThreadHolder.mainThreadConsumer.post(
                    ShopAddressResponseWrapper(
                        JsonApbResponse(
                            json
                        )
                    )
                )
            }

            23 -> {
                (owner as ShopStatusRequest).javaClass
                com.zalmevex.apblib.util.ApbLogger.log(
                    "GetShopUpdateStatusTask",
                    "GetShopUpdateStatusTask success = $json"
                )
                // Type 23 puts the same JsonApbResponse class inside ShopUpdateStatusEvent
                // instead.
                MainThreadHolder.mainThreadConsumer.post(
                    ShopUpdateStatusEvent(
                        JsonApbResponse(
                            json
                        )
                    )
                )
            }

            // The codes 0, 1 and 2 given to TypedApiResponse match those used for the same types
            // on the error side.
            24 -> {
                AppHelpers.logJsonObject(json, StringBuilder("Response = "), "ProceedTrainingTask")
                MainThreadHolder.mainThreadConsumer.post(
                    ProceedTrainingEvent(
                        TypedApiResponse(
                            json,
                            0
                        )
                    )
                )
            }

            // ImageUploadAction again carries 9 here, while handleLogout posts it with 8.
            25 -> {
                AppHelpers.logJsonObject(json, StringBuilder("Response = "), "SkipTrainingTask")
                MainThreadHolder.mainThreadConsumer.post(
                    ImageUploadAction(
                        TypedApiResponse(
                            json,
                            1
                        ),
                        9
                    )
                )
            }

            26 -> {
                AppHelpers.logJsonObject(json, StringBuilder("Response = "), "SubmitTrainingTask")
                MainThreadHolder.mainThreadConsumer.post(
                    ServiceFactory(
                        TypedApiResponse(
                            json,
                            2
                        )
                    )
                )
            }

            27 -> {
                (owner as TxnUseCaseRequest).javaClass
                com.zalmevex.apblib.util.ApbLogger.log("GetTxnUseCaseTask", "Response == $json")
                // The EventWrapper gets response, which here is the ParsedJsonResponse built from
                // json with code 0, and the code 7.
                val consumer = MainThreadHolder.mainThreadConsumer
                if (json != null) response = ParsedJsonResponse(json, 0)
                consumer.post(
                    android.support.v4.media.session.EventWrapper(
                        response,
                        7
                    )
                )
            }

            // Logs before the PendingListRequest cast, as on the error side.
            28 -> {
                com.zalmevex.apblib.util.ApbLogger.log("PendingListTask", json.toString())
                (owner as PendingListRequest).javaClass
                MainThreadHolder.mainThreadConsumer.post(
                    PendingListEvent(
                        ParsedJsonResponse(
                            json,
                            1
                        )
                    )
                )
            }

            else -> {
                // Replies for any type outside 0 to 28 are posted as RefundEvent with
                // ParsedJsonResponse code 2.
                com.zalmevex.apblib.util.ApbLogger.log("RefundTask", json.toString())
                MainThreadHolder.mainThreadConsumer.post(
                    RefundEvent(
                        ParsedJsonResponse(
                            json,
                            2
                        )
                    )
                )
            }
        }
    }

    /**
     * Shared by both sides of type 2, so owner must be a LogoutTask, and its flowDecision picks
     * one of four posts. Example: BACKNEWFLOWLOGOUT posts ImageUploadAction with 8, and
     * BACKOLDFLOWLOGOUT posts EventWrapper with 6.
     */
    fun handleLogout(response: ParsedResponse) {
        when ((owner as LogoutTask).flowDecision) {

            // The two back-flow decisions reuse the ImageUploadAction and EventWrapper classes
            // that types 25 and 27 also post, told apart only by their integer code.
            FlowDecision.BACKNEWFLOWLOGOUT -> {
                MainThreadHolder.mainThreadConsumer.post(
                    ImageUploadAction(
                        response,
                        8
                    )
                )
            }

            FlowDecision.BACKOLDFLOWLOGOUT -> {
                MainThreadHolder.mainThreadConsumer.post(
                    android.support.v4.media.session.EventWrapper(response, 6)
                )
            }

            // The new and old flow decisions each get a dedicated logout event. Any decision other
            // than these four posts nothing, leaving subscribers without a reply.
            FlowDecision.NEWFLOWLOGOUT -> {
                MainThreadHolder.mainThreadConsumer.post(LogoutNewFlowEvent(response))
            }

            FlowDecision.OLDFLOWLOGOUT -> {
                MainThreadHolder.mainThreadConsumer.post(LogoutOldFlowEvent(response))
            }

            else -> {
            }
        }
    }


}
