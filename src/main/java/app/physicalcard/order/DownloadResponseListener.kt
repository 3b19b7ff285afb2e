/*
 * Turns the raw network reply of an order history download into an OrderHistoryDownloadDetails
 * that is posted to the main thread consumer. A non-empty reply whose Content-Type contains
 * application/json becomes a JsonResponse. A reply whose Content-Type contains
 * application/octet-stream becomes a FileResponse. Anything else, including a null reply, is only
 * logged.
 */
package app.physicalcard.order

import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.android.volley.NetworkResponse
import com.android.volley.Response
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class DownloadResponseListener(private val task: DownloadOrderHistoryTask) : Response.Listener<Any> {

    override fun onResponse(response: Any?) {
        val networkResponse = response as NetworkResponse?

        if (networkResponse == null) {
            ApbLogger.logError(task.taskName, "Response is null")
            return
        }

        if (networkResponse.data.isNotEmpty()) {
            val contentType = networkResponse.headers?.get("Content-Type")
            // This is a substring test, so application/json; charset=utf-8 also matches.
            if (contentType?.contains("application/json") == true) {
                val resJson = String(networkResponse.data)

                try {
                    val jsonObject = JSONObject(resJson)
                    MainThreadHolder.mainThreadConsumer.consume(OrderHistoryDownloadDetails(JsonResponse(jsonObject)))
                } catch (e: JSONException) {
                    ApbLogger.logError(task.taskName, e.message)
                }
                // Returns even after a parse failure, so JSON content is never treated as a file.
                return
            }
        }

        val contentType = networkResponse.headers?.get("Content-Type")
        // This branch is also reached with empty data, so an empty octet-stream body still yields
        // a FileResponse with zero bytes.
        if (contentType?.contains("application/octet-stream") == true) {
            // Handle Excel file response
            try {
                MainThreadHolder.mainThreadConsumer.consume(OrderHistoryDownloadDetails(FileResponse(networkResponse.data)))
            } catch (e: IOException) {
                ApbLogger.logError(task.taskName, e.message)
            }
        } else {
            ApbLogger.logError(task.taskName, "Unknown response type or empty data")
        }
    }
}
