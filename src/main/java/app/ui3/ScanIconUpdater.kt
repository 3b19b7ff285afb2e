/*
 * Runnable that updates a scan ImageView by action code: the face or thumb icon for 0 and 1, a
 * cleared animation for 2 and 3, and the finger icon otherwise.
 */
package app.ui3

import android.widget.ImageView
import com.pridelor.merchant.R

class ScanIconUpdater(val imageView: ImageView?, val action: Int) : Runnable {
  override fun run() {
    when (action) {
      ACTION_SET_FACE -> {
        imageView!!.setImageResource(R.drawable.vector_face_auth_icon)
      }
      ACTION_SET_FINGER -> {
        imageView!!.setImageResource(R.drawable.ic_thumb_scan)
      }
      ACTION_STOP_EPAY -> {
        imageView?.clearAnimation()
      }
      ACTION_STOP_REPLACE -> {
        imageView?.clearAnimation()
      }
      else -> {
        // The icon branches need a non-null imageView; only 2 and 3 accept null.
        imageView!!.setImageResource(R.drawable.ic_finger)
      }
    }
  }

  companion object {
    internal const val ACTION_STOP_EPAY = 2
    internal const val ACTION_STOP_REPLACE = 3
    internal const val ACTION_SET_FACE = 0
    internal const val ACTION_SET_FINGER = 1
  }
}
