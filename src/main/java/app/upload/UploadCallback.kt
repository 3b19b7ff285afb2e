/*
 * Settles a React Native promise from an OkHttp call. A network failure, or a failure while
 * reading the body, rejects it with the uploader's tag. Otherwise it resolves a map holding the
 * status code, the body string and the headers. The response is closed before the promise is
 * settled on both paths that read it.
 */
package app.upload

import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class UploadCallback(val uploader: AsyncUploader, val promise: Promise) : Callback {

  override fun onFailure(call: Call, e: IOException) {
    Log.e(uploader.tag, e.message.toString())
    promise.reject(uploader.tag, e.message)
  }

  override fun onResponse(call: Call, response: Response) {
    val encodedResponse: WritableMap = Arguments.createMap()
    encodedResponse.putInt("status", response.code)

    // If reading the body fails, the response is closed and the error goes through onFailure, so
    // the promise is rejected once and never resolved.
    val body = try {
      response.body?.string()
    } catch (e: IOException) {
      response.close()
      onFailure(call, e)
      return
    }
    encodedResponse.putString("body", body)

    val responseHeaders = response.headers
    // The run receiver is never read; the block only builds the header map.
    val headers: WritableMap = uploader.javaClass.run {
      val map: WritableMap = Arguments.createMap()
      for (i in 0 until responseHeaders.size) {
        val key: String = responseHeaders.name(i)
        // Repeated header names share one entry: values a and b for the same name become "a, b".
        if (map.hasKey(key))
          map.putString(key, map.getString(key) + ", " + responseHeaders.value(i))
        else map.putString(key, responseHeaders.value(i))
      }
      map
    }
    encodedResponse.putMap("headers", headers)
    response.close()
    promise.resolve(encodedResponse)
  }
}
