package lr

import com.garnerex.core.biometric.pidblock.PIDDataClass
import java.text.SimpleDateFormat
import java.util.Date

/** The fingerprint data of a build without a device: only the capture time is set. */
object FingerPrintUtils {

    /** The PID block holds the current local time as "yyyy-MM-ddTHH:mm:ss". */
    fun getFingerPrintData(): PIDDataClass {
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
        return PIDDataClass(time.replace(" ", "T"))
    }
}
