package testing

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import biometric.config.VendorConfig
import com.garnerex.core.biometric.utils.GlobalSetting
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A Morpho fingerprint device attached, as the vendor in VendorConfig (which nothing in the tree sets: the first commit
 * holds no detection of the attached device), with its vendor's RD service app on the device: its capture screen answers a capture with a
 * PID block, as the RD service does.
 */
object RdService {
    private const val CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE"

    fun attach() {
        VendorConfig.vendor = GlobalSetting.Vendor.MORPHO
        VendorConfig.isConnected = true
        val capture = ComponentName("com.scl.rdservice", "com.scl.rdservice.CaptureActivity")
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.addActivityIfNotPresent(capture)
        pm.addIntentFilterForActivity(capture, IntentFilter(CAPTURE))
    }

    /** The device taken off again (VendorConfig outlives a test). */
    fun detach() {
        VendorConfig.vendor = GlobalSetting.Vendor.NONE
        VendorConfig.isConnected = false
    }

    /** Answers the capture that scanner asked the RD service for with the finger's PID block; the PID options it asked with. */
    fun capture(scanner: Activity): String {
        val asked = shadowOf(scanner).nextStartedActivityForResult
        check(asked.intent.action == CAPTURE)
        shadowOf(scanner).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra("PID_DATA", PID))
        return asked.intent.getStringExtra("PID_OPTIONS")!!
    }

    const val PID = "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"1\" fType=\"2\" qScore=\"80\"/>" +
        "<DeviceInfo dpId=\"SCL.SCL\" rdsId=\"SCL.AND.001\" rdsVer=\"1.0.4\" dc=\"dc-4f1e\" mi=\"MSO1300E3\" mc=\"mc-cert\">" +
        "<additional_info><Param name=\"srno\" value=\"2245000001\"/></additional_info></DeviceInfo>" +
        "<Skey ci=\"20301231\">c2tleQ==</Skey><Hmac>aG1hYw==</Hmac><Data type=\"X\">cGlk</Data></PidData>"
}
