/*
 * Holds the React context, an HTTP client slot that starts as null, and the tag UploadCallback
 * uses when logging and rejecting; its companion turns a Uri's path into a File.
 */
package app.upload

import android.net.Uri
import app.picker.DatePickerListener
import com.facebook.react.bridge.ReactApplicationContext
import okhttp3.OkHttpClient
import java.io.File
import java.io.IOException

class AsyncUploader(private val reactContext: ReactApplicationContext){
  private var client: OkHttpClient? = null
  val tag = "asyncTaskUploader"
  val timeoutMs:Long = 100;
  val dispatcher = DatePickerListener(1)


  companion object {
    @Throws(IOException::class)
    fun toFile(uri: Uri): File {
      // Only the Uri's path string is used, so the File points at that path whatever the scheme.
      if (uri.path == null) throw IOException("Invalid Uri: $uri")
      return File(uri.path!!)
    }
  }
}
