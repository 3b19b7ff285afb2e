/*
 * Turns Volley success and error callbacks into event objects handed to
 * MainThreadHolder.mainThreadConsumer. onResponse and onErrorResponse branch on mode to a pair of
 * private handlers. Each handler casts target to the request type it expects and logs the payload
 * under that request's tag. It then wraps the payload in a response object inside an event.
 * NotificationsRequest passes a single instance as both its success and error listener.
 */
package app.network10

import app.imageupload.ImageUploadAction
import app.network6.BaseNetworkCallable
import app.network6.CombinedResponseListener
import app.response5.TypedApiResponse
import app.segmentevents.SegmentEvent
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.android.volley.VolleyError
import org.json.JSONObject
import segmentation.ResponseHolder
import segmentation.SegmentFetcher
import segmentation.SegmentResponse

// mode 0 serves a NotificationsRequest, any other mode a SegmentFetcher
class ResponseListener(val target: BaseNetworkCallable, val mode: Int) : CombinedResponseListener{
    
    val isSuccessPath = true
    
    override fun onResponse(o: Any){
        when(mode){
            0 -> {
                // A payload that is not a JSONObject throws ClassCastException here, because mode
                // chooses only the handler and not the payload type.
                val responseTyped = o as JSONObject
                handleResponse(responseTyped)
            }
            
            else -> {
                val responseTyped = o as JSONObject
                handleResponseTwo(responseTyped)
            }
        }
    }
    
    override fun onErrorResponse(error: VolleyError){
        when(mode){
            0 -> {
                handleErrorOne(error)
            }
            
            else -> {
                handleErrorTwo(error)
            }
        }
    }
    
    private fun handleResponse(response: JSONObject) {
        // When mode is 0, target must really be a NotificationsRequest, or this cast throws before
        // anything is logged or posted.
        ApbLogger.log((target as NotificationsRequest).logTag, "Response => " + response);
        
        if(isSuccessPath) {
            // Successes and errors both become a ResponseEvent around a TypedApiResponse, so a
            // receiver tells them apart by the response's contents.
            MainThreadHolder.mainThreadConsumer.accept(ResponseEvent(TypedApiResponse(response, 1)));
        }else{
            MainThreadHolder.mainThreadConsumer.accept(ImageUploadAction(TypedApiResponse(response, 1)));
        }
    }

    private fun handleErrorOne(error: VolleyError) {
        ApbLogger.log((target as NotificationsRequest).logTag, "Error => " + error);
        
        if(isSuccessPath) {
            MainThreadHolder.mainThreadConsumer.accept(ResponseEvent(TypedApiResponse(error, 1)));
        } else {
            MainThreadHolder.mainThreadConsumer.accept(ImageUploadAction(TypedApiResponse(error, 1)));
        }
    }
    
    private fun handleResponseTwo(response: JSONObject) {
        // In any mode other than 0, target must be a SegmentFetcher, whose strClassName serves as
        // the log tag.
        ApbLogger.log((target as SegmentFetcher).strClassName, "Response => " + response);
        
        if(isSuccessPath) {
            MainThreadHolder.mainThreadConsumer.accept(ResponseHolder(SegmentResponse(response)));
        }else{
            MainThreadHolder.mainThreadConsumer.accept(SegmentEvent(SegmentResponse(response)));
        }
    }
    
    private fun handleErrorTwo(error: VolleyError) {
    
        ApbLogger.log((target as SegmentFetcher).strClassName, "Error => " + error);
        
        if(isSuccessPath) {
            // Errors are wrapped in SegmentResponse just like successful JSON, so segment
            // receivers get one type for both outcomes.
            MainThreadHolder.mainThreadConsumer.accept(ResponseHolder(SegmentResponse(error)));
        }else{
            MainThreadHolder.mainThreadConsumer.accept(SegmentEvent(SegmentResponse(error)));
        }
    }
}
