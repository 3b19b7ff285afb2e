/*
 * Process-wide singleton that launches FaceAuthActivity and holds the settings for one face-auth
 * run. startFaceAuth first stores skipCheck, forceRetry and the FaceDataInterface on the shared
 * instance. It then starts the activity only if the host activity's calling package is null or
 * appears in a fixed list. openAppStore applies the same rule to a store launch, trying an https
 * link first and a market link as the fallback. setBuildTypeCode must run before buildTypeCode is
 * read.
 */
package app.faceauth

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.garnerex.core.faceauth.FaceAuthActivity
import com.garnerex.core.faceauth.model.interfaces.FaceDataInterface
import com.garnerex.core.faceauth.utils.BuildType

class FaceAuthManager private constructor() {
    var skipCheck = false
    /**
     * Set by startFaceAuth and kept after it returns; stays null until the first call.
     */
    var faceData: FaceDataInterface? = null
    var forceRetry: Boolean = false
    private var buildType = BuildType.SIT
    /**
     * Because it is lateinit, reading it before setBuildTypeCode throws
     * UninitializedPropertyAccessException.
     */
    lateinit var buildTypeCode: String

    fun setBuildTypeCode(context: Activity, buildType: BuildType) {
        // Maps the build type to a short code; for example, PRE_PROD gives "PP", and SIT or any
        // other unlisted value gives "S".
        when (buildType) {
            BuildType.PROD -> buildTypeCode = "P"
            BuildType.PRE_PROD -> buildTypeCode = "PP"
            else ->
                buildTypeCode = "S"
        }
    }

    fun startFaceAuth(
        context: Activity, skipCheck: Boolean,
        forceRetry: Boolean, faceDataInterface: FaceDataInterface
    ) {
        // These three values are stored before the caller check, so they replace earlier ones even
        // when no activity is started.
        this.skipCheck = skipCheck
        this.faceData = faceDataInterface
        this.forceRetry = forceRetry
        val intent = Intent(context, FaceAuthActivity::class.java)
        // If a FaceAuthActivity is already in the task, CLEAR_TOP removes every activity above it
        // before the launch.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // callingPackage is non-null only for a launch made for a result. A non-null package that
        // is not in the list means nothing is started and no error is raised.
        val refFrom: String? =context.callingPackage;
        when {
            refFrom == null -> {
                context.startActivity(intent)
            }
            else -> {
                val validPackages: Array<String?> = arrayOf<String?>(
                    "com.zalmevex.agilelabs.retailerapp",
                    "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix",
                    "com.pridelor.merchant",
                    "com.ixlevio",
                    "com.pridelor.merchant.debug",
                    "com.ixlevio.debug"
                    , "com.zalmevex.airtelwork",
                    "com.zalmevex.agilelab.eactivation"
                )
                val isValid: Boolean = validPackages.contains(refFrom)
                // Allow execution only if present in the allowed list
                if (isValid) {
                    context.startActivity(intent)
                }
            }
        }


    }

    companion object {
        @Volatile
        private var instance: FaceAuthManager? = null

        @JvmStatic
        fun getInstance(): FaceAuthManager {
            // Created on the first call, and later calls return the same instance, so its fields
            // carry over between runs.
            if (instance == null) {
                instance = FaceAuthManager()
            }
            return instance!!
        }

        /**
         * Uses the same caller rule as startFaceAuth but opens a store page, and it neither
         * dismisses nor finishes anything.
         */
        fun openAppStore(context: Activity) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=in.gov.uidai.facerd")
            )
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY
                        or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            )
            try {
                val refFrom: String? = context.callingPackage;
                when {
                    refFrom == null -> {
                        context.startActivity(intent)
                    }
                    else -> {
                        val validPackages: Array<String?> = arrayOf<String?>(
                            "com.zalmevex.agilelabs.retailerapp",
                            "com.zalmevex.apblib.aadhaarpay",
                            "com.valtarix",
                            "com.pridelor.merchant",
                            "com.ixlevio",
                            "com.pridelor.merchant.debug",
                            "com.ixlevio.debug"
                            , "com.zalmevex.airtelwork",
                            "com.zalmevex.agilelab.eactivation"
                        )
                        val isValid: Boolean = validPackages.contains(refFrom)
                        // Allow execution only if present in the allowed list
                        if (isValid) {
                            context.startActivity(intent)
                        }
                    }
                }
            } catch (anfe: ActivityNotFoundException) {
                // Reached only when no activity handled the https intent. A failure here is not
                // caught and propagates to the caller.
                val storeIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=in.gov.uidai.facerd")
                )
                val refFrom: String? =context.callingPackage;
                when {
                    refFrom == null -> {
                        context.startActivity(storeIntent)
                    }
                    else -> {
                        val validPackages: Array<String?> = arrayOf<String?>(
                            "com.zalmevex.agilelabs.retailerapp",
                            "com.zalmevex.apblib.aadhaarpay",
                            "com.valtarix",
                            "com.pridelor.merchant",
                            "com.ixlevio",
                            "com.pridelor.merchant.debug",
                            "com.ixlevio.debug"
                            , "com.zalmevex.airtelwork",
                            "com.zalmevex.agilelab.eactivation"
                        )
                        val isValid: Boolean = validPackages.contains(refFrom)
                        // Allow execution only if present in the allowed list
                        if (isValid) {
                            context.startActivity(storeIntent)
                        }
                    }
                }
            }
        }

    }
}
