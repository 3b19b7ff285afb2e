/*
 * Routes module-name strings to screens of the merchant app, and copies image metadata between
 * ExifInterface and React Native maps. routeModule is the central switch. For most names it may
 * log a Firebase Analytics event, builds an Intent with extras for the target activity, and starts
 * it only after a calling-package check. A few names instead drive the current HomeActivity or
 * sound box activity in place. handlePendingModule replays the name held in the shared
 * pendingModule field through routeModule and then resets it, while loanUrl and loanTitle are
 * state that only the "loan" route reads. The three EXIF helpers walk the same exifTags table, so
 * the keys that readExifAttributes produces are the keys that writeExifAttributes accepts.
 */
package app.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.exifinterface.media.ExifInterface

import com.garnerex.utilities.ui.help.HelpActivity
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.pridelor.merchant.feature.home.ui.HomeFragment
import com.pridelor.merchant.feature.login.ui.OtpActivity
import com.pridelor.merchant.feature.mpin.ui.MpinActivity
import com.pridelor.merchant.feature.notification.ui.NotificationSettingsActivity
import com.pridelor.merchant.feature.torrarex.ui.TorraRexActivity
import com.pridelor.merchant.feature.qrcode.ui.GarroRoActivity
import com.pridelor.merchant.feature.qrcode.ui.VpaActivity
import com.pridelor.merchant.feature.recharge.ui.RechargeHistoryActivity
import com.pridelor.merchant.feature.rewards.ui.CashbackActivity
import com.pridelor.merchant.feature.soundbox.activation.ui.activity.SoundBoxActivationActivity
import com.pridelor.merchant.feature.soundbox.status.ui.SoundBoxPlansActivity
import com.pridelor.merchant.feature.soundbox.status.ui.SoundBoxStatusActivity
import com.pridelor.merchant.feature.soundbox.subscription.ui.activity.SoundBoxSubscriptionActivity
import com.pridelor.merchant.feature.staff.ui.RegisterStaffActivity
import com.pridelor.merchant.feature.training.ui.TrainingVideoActivity
import com.pridelor.merchant.feature.transaction.history.ui.TxnActivity
import com.pridelor.merchant.ui.common.CommonFragmentHandlerActivity
import com.pridelor.merchant.webview.WebViewActivity
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.ui.OnBoardingActivity
import com.ralbevex.syrovex.ui.SyroVexActivity
import com.valtarix.RNActivityOneBank

import analytics.AppHelpers
import app.core.AppContextHolder
import app.media.ShowQrFragment
import app.prefs.PrefsHelper
import app.soundbox.enquiry.SoundBoxLanguageSelectionFragment
import app.soundbox.subscription.SoundBoxOrderHistoryFragment
import app.util4.CommonUtils2
import androidx.core.os.bundleOf

/**
 * Kotlin object, so its three var fields are process-wide and shared by every caller. Nothing here
 * synchronizes access to them. Every method takes the Activity to act on as a parameter rather
 * than holding one.
 */
object ModuleRouter {

    /**
     * Holds a routeModule name to be run later by handlePendingModule, which resets it to "" after
     * routing. This file only reads and clears it; assigning it happens elsewhere. The value must
     * match a routeModule branch exactly, including case. "" matches no branch, so routing it does
     * nothing.
     */
    var pendingModule = ""
    /**
     * Read only by the "loan" branch of routeModule, which passes it unchanged as the "url" extra
     * to WebViewActivity. It must be assigned before that route runs, because nothing here checks
     * or rebuilds it.
     */
    var loanUrl = ""
    /**
     * Passed unchanged as the "title" extra by the "loan" branch. It pairs with loanUrl and is set
     * alongside it by whatever code prepares the loan route.
     */
    var loanTitle = ""

    /**
     * Removes every tag listed in exifTags plus the three GPS position tags. In AndroidX
     * ExifInterface, setAttribute with a null value deletes the tag. The changes stay in the
     * ExifInterface object; this method does not call saveAttributes, so the caller must do that
     * to write the file.
     */
    fun clearExifAttributes(exif: ExifInterface) {
        // Only the tag name in arr[1] is used. The type in arr[0] does not matter when removing a
        // tag. The GPS reference tags, such as GPSLatitudeRef and GPSAltitudeRef, are in the
        // table, so they are removed here too.
        ModuleRouter.exifTags.forEachIndexed { _, arr -> exif.setAttribute(arr[1], null) }
        // These three are cleared by name because they are not in exifTags. readExifAttributes and
        // writeExifAttributes handle them through getLatLong/setLatLong and
        // getAltitude/setAltitude instead of the table.
        exif.setAttribute("GPSLatitude", null)
        exif.setAttribute("GPSLongitude", null)
        exif.setAttribute("GPSAltitude", null)
    }

    /**
     * Builds a fresh WritableMap for the JavaScript side whose keys are the EXIF tag names. A tag
     * absent from the image is left out of the map entirely, never put as null. The GPS position
     * is appended as decimal degrees at the end.
     */
    fun readExifAttributes(exif: ExifInterface): WritableMap {
        // Arguments.createMap creates a new map on every call, so callers never share a result
        // between reads.
        val map = Arguments.createMap()
        ModuleRouter.exifTags.forEachIndexed { _, arr ->
            val tag = arr[1]
            // Presence is tested with the string getter first because getAttributeInt and
            // getAttributeDouble return the supplied default for a missing tag. Without this
            // check, an image with no Orientation would still report Orientation 0.
            if (exif.getAttribute(tag) != null) {
                // The type string picks the typed getter. For example, ("int", "Orientation")
                // stored as "6" is put as the int 6. ("double", "XResolution") stored as the
                // rational 72/1 comes back from getAttributeDouble as 72.0. A value the getter
                // cannot convert is put as the default 0 or 0.0, since the tag exists. Any type
                // string other than the three is skipped, because the when has no else branch.
                when (arr[0]) {
                    "string" -> map.putString(tag, exif.getAttribute(tag))
                    "int" -> map.putInt(tag, exif.getAttributeInt(tag, 0))
                    "double" -> map.putDouble(tag, exif.getAttributeDouble(tag, 0.0))
                }
            }
        }
        // getLatLong returns a two-element array of decimal degrees, latitude then longitude, with
        // the reference tags applied, so a southern or western ref gives a negative value. It
        // returns null when the position tags are missing or unreadable.
        val latLong = exif.getLatLong()
        // All three GPS keys are added only together, so an image that has an altitude but no
        // latitude/longitude yields no GPSAltitude key at all.
        if (latLong != null) {
            map.putDouble("GPSLatitude", latLong[0])
            map.putDouble("GPSLongitude", latLong[1])
            // getAltitude applies GPSAltitudeRef, so a below-sea-level reference gives a negative
            // number. When the altitude tag itself is missing, the 0.0 default is put, because
            // this line is reached whenever a position exists.
            map.putDouble("GPSAltitude", exif.getAltitude(0.0))
        }
        // The map can hold both the decimal GPSLatitude and the string GPSLatitudeRef from the
        // table loop. writeExifAttributes reads both kinds of key, so the same map can be fed back
        // to it.
        return map
    }

    /**
     * Applies a JavaScript map to the ExifInterface, as the reverse of readExifAttributes. Only
     * keys present in data are written. Tags whose keys are absent keep their current values, so
     * partial maps update just those tags. Keys that are neither table tags nor the three GPS
     * names are ignored. As with clearing, nothing is saved to the file here.
     */
    fun writeExifAttributes(exif: ExifInterface, data: ReadableMap) {
        // The table loop runs before the GPS calls below. That order lets setLatLong and
        // setAltitude have the last word on the reference tags they also write.
        ModuleRouter.exifTags.forEach { arr ->
            val tag = arr[1]
            // hasKey decides whether a tag is touched. A tag with no key in data is neither
            // written nor removed.
            if (data.hasKey(tag)) {
                // The declared type decides which ReadableMap getter reads the value. The value is
                // then handed to ExifInterface as text, which converts it according to the tag's
                // own format.
                when (arr[0]) {
                    "string" -> exif.setAttribute(tag, data.getString(tag))
                    "int" -> {
                        // Ints are written in decimal text form. For example, Orientation 6
                        // becomes "6".
                        exif.setAttribute(tag, data.getInt(tag).toString())
                        data.getInt(tag)
                    }
                    "double" -> {
                        // Doubles are written with Kotlin's Double.toString. For example, 72.0
                        // becomes "72.0" and 0.5 becomes "0.5".
                        exif.setAttribute(tag, data.getDouble(tag).toString())
                        data.getDouble(tag)
                    }
                }
            }
        }
        // Latitude and longitude must both be present, because setLatLong takes them as one pair;
        // a lone GPSLatitude key is ignored. setLatLong also writes GPSLatitudeRef and
        // GPSLongitudeRef from the signs: latitude -33.9 yields ref "S". This overrides ref
        // strings that the table loop copied from data.
        if (data.hasKey("GPSLatitude") && data.hasKey("GPSLongitude")) {
            exif.setLatLong(data.getDouble("GPSLatitude"), data.getDouble("GPSLongitude"))
        }
        // Independent of the position. setAltitude writes both GPSAltitude and GPSAltitudeRef from
        // the sign of the value, so it overrides a GPSAltitudeRef int that the table loop wrote a
        // moment earlier.
        if (data.hasKey("GPSAltitude")) {
            exif.setAltitude(data.getDouble("GPSAltitude"))
        }
    }

    /**
     * Each entry is a pair of [type, EXIF tag name]. All three EXIF methods iterate it in order.
     * The type must be "string", "int" or "double" to be read or written; any other value would
     * still be cleared but silently skipped by read and write. GPSLatitude, GPSLongitude and
     * GPSAltitude are not listed because the methods above handle them by name. To add a tag,
     * append a pair using one of the three types.
     */
    val exifTags = arrayOf(
        arrayOf("string", "Artist"), arrayOf("int", "BitsPerSample"),
        arrayOf("int", "Compression"), arrayOf("string", "Copyright"),
        arrayOf("string", "DateTime"), arrayOf("string", "ImageDescription"),
        arrayOf("int", "ImageLength"), arrayOf("int", "ImageWidth"),
        arrayOf("int", "JPEGInterchangeFormat"), arrayOf("int", "JPEGInterchangeFormatLength"),
        arrayOf("string", "Make"), arrayOf("string", "Model"),
        arrayOf("int", "Orientation"), arrayOf("int", "PhotometricInterpretation"),
        arrayOf("int", "PlanarConfiguration"), arrayOf("double", "PrimaryChromaticities"),
        arrayOf("double", "ReferenceBlackWhite"), arrayOf("int", "ResolutionUnit"),
        arrayOf("int", "RowsPerStrip"), arrayOf("int", "SamplesPerPixel"),
        arrayOf("string", "Software"), arrayOf("int", "StripByteCounts"),
        arrayOf("int", "StripOffsets"), arrayOf("int", "TransferFunction"),
        arrayOf("double", "WhitePoint"), arrayOf("double", "XResolution"),
        arrayOf("double", "YCbCrCoefficients"), arrayOf("int", "YCbCrPositioning"),
        arrayOf("int", "YCbCrSubSampling"), arrayOf("double", "YResolution"),
        arrayOf("double", "ApertureValue"), arrayOf("double", "BrightnessValue"),
        arrayOf("string", "CFAPattern"), arrayOf("int", "ColorSpace"),
        arrayOf("string", "ComponentsConfiguration"), arrayOf("double", "CompressedBitsPerPixel"),
        arrayOf("int", "Contrast"), arrayOf("int", "CustomRendered"),
        arrayOf("string", "DateTimeDigitized"), arrayOf("string", "DateTimeOriginal"),
        arrayOf("string", "DeviceSettingDescription"), arrayOf("double", "DigitalZoomRatio"),
        arrayOf("string", "ExifVersion"), arrayOf("double", "ExposureBiasValue"),
        arrayOf("double", "ExposureIndex"), arrayOf("int", "ExposureMode"),
        arrayOf("int", "ExposureProgram"), arrayOf("double", "ExposureTime"),
        arrayOf("double", "FNumber"), arrayOf("string", "FileSource"),
        arrayOf("int", "Flash"), arrayOf("double", "FlashEnergy"),
        arrayOf("string", "FlashpixVersion"), arrayOf("double", "FocalLength"),
        arrayOf("int", "FocalLengthIn35mmFilm"), arrayOf("int", "FocalPlaneResolutionUnit"),
        arrayOf("double", "FocalPlaneXResolution"), arrayOf("double", "FocalPlaneYResolution"),
        arrayOf("int", "GainControl"), arrayOf("int", "ISOSpeedRatings"),
        arrayOf("string", "ImageUniqueID"), arrayOf("int", "LightSource"),
        arrayOf("string", "MakerNote"), arrayOf("double", "MaxApertureValue"),
        arrayOf("int", "MeteringMode"), arrayOf("int", "NewSubfileType"),
        arrayOf("string", "OECF"), arrayOf("int", "PixelXDimension"),
        arrayOf("int", "PixelYDimension"), arrayOf("string", "RelatedSoundFile"),
        arrayOf("int", "Saturation"), arrayOf("int", "SceneCaptureType"),
        arrayOf("string", "SceneType"), arrayOf("int", "SensingMethod"),
        arrayOf("int", "Sharpness"), arrayOf("double", "ShutterSpeedValue"),
        arrayOf("string", "SpatialFrequencyResponse"), arrayOf("string", "SpectralSensitivity"),
        arrayOf("int", "SubfileType"), arrayOf("string", "SubSecTime"),
        arrayOf("string", "SubSecTimeDigitized"), arrayOf("string", "SubSecTimeOriginal"),
        arrayOf("int", "SubjectArea"), arrayOf("double", "SubjectDistance"),
        arrayOf("int", "SubjectDistanceRange"), arrayOf("int", "SubjectLocation"),
        arrayOf("string", "UserComment"), arrayOf("int", "WhiteBalance"),
        arrayOf("int", "GPSAltitudeRef"), arrayOf("string", "GPSAreaInformation"),
        arrayOf("double", "GPSDOP"), arrayOf("string", "GPSDateStamp"),
        arrayOf("double", "GPSDestBearing"), arrayOf("string", "GPSDestBearingRef"),
        arrayOf("double", "GPSDestDistance"), arrayOf("string", "GPSDestDistanceRef"),
        arrayOf("double", "GPSDestLatitude"), arrayOf("string", "GPSDestLatitudeRef"),
        arrayOf("double", "GPSDestLongitude"), arrayOf("string", "GPSDestLongitudeRef"),
        arrayOf("int", "GPSDifferential"), arrayOf("double", "GPSImgDirection"),
        arrayOf("string", "GPSImgDirectionRef"), arrayOf("string", "GPSLatitudeRef"),
        arrayOf("string", "GPSLongitudeRef"), arrayOf("string", "GPSMapDatum"),
        arrayOf("string", "GPSMeasureMode"), arrayOf("string", "GPSProcessingMethod"),
        arrayOf("string", "GPSSatellites"), arrayOf("double", "GPSSpeed"),
        arrayOf("string", "GPSSpeedRef"), arrayOf("string", "GPSStatus"),
        arrayOf("string", "GPSTimeStamp"), arrayOf("double", "GPSTrack"),
        arrayOf("string", "GPSTrackRef"), arrayOf("string", "GPSVersionID"),
        arrayOf("string", "InteroperabilityIndex"), arrayOf("int", "ThumbnailImageLength"),
        arrayOf("int", "ThumbnailImageWidth"), arrayOf("int", "DNGVersion"),
        arrayOf("int", "DefaultCropSize"), arrayOf("int", "PreviewImageStart"),
        arrayOf("int", "PreviewImageLength"), arrayOf("int", "AspectFrame"),
        arrayOf("int", "SensorBottomBorder"), arrayOf("int", "SensorLeftBorder"),
        arrayOf("int", "SensorRightBorder"), arrayOf("int", "SensorTopBorder"),
        arrayOf("int", "ISO")
    )

    /**
     * Opens any URI string with an implicit ACTION_VIEW intent, so Android picks the handling app,
     * or asks the user when several match. routeModule uses it for "external_url". If no installed
     * app handles the URI, startActivity throws ActivityNotFoundException, and nothing here
     * catches it.
     */
    fun openUrl(activity: Activity, url: String) {
        // The action string is the value of Intent.ACTION_VIEW. Uri.parse does not validate its
        // input, so a malformed URL only fails once Android looks for a handler.
        val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
        // Activity.getCallingPackage returns the package that started this activity with
        // startActivityForResult. It returns null when the activity was started with plain
        // startActivity, and null passes the check below. The package belongs to whoever launched
        // `activity`, not to the code that called openUrl.
        val caller = activity?.callingPackage
        // Matching is exact string equality through List.contains, so a package name that differs
        // in any character, such as an extra suffix, is refused. routeModule builds its own copy
        // of this list in each branch, so changing the accepted packages means editing every copy.
        val allowedCallers = listOf(
            "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
            "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
            "com.pridelor.merchant.debug", "com.ixlevio.debug",
            "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
        )
        // Start only when the caller is unknown or one of the trusted packages
        if (caller == null || allowedCallers.contains(caller)) {
            // When the caller is refused, the method returns without starting anything, logging or
            // signalling the caller.
            activity?.startActivity(intent)
        }
    }

    /**
     * Dispatches on an exact, case-sensitive match of moduleName. A name with no branch does
     * nothing, because the when has no else. params is optional and read only by a few branches.
     * Some branches cast activity to a concrete type and throw ClassCastException for any other
     * activity; some call activity.finish(). Each branch is self-contained, so adding a route
     * means adding one branch with its own caller check.
     */
    fun routeModule(moduleName: String, activity: Activity, params: Bundle?) {
        // Branches fall into groups. Web pages open through WebViewActivity with url, title and
        // useCase extras. Native screens open with their own extras. HomeActivity is updated in
        // place for sales, home, reports, settlements and accept_payment. The sound box activities
        // load fragments in place for soundbox_rental and sb_choose_lang.
        when (moduleName) {
            "sales" -> {
                // whichAdapter 2 is handed to HomeActivity.handleLaunchBundle, which acts inside
                // the current screen, so no caller check is done. The cast requires activity to be
                // a HomeActivity. Unlike the settlements branch, no bottom tab is selected here.
                val b = bundleOf("whichAdapter" to 2)
                (activity as HomeActivity)?.handleLaunchBundle(b)
            }

            "recharges" -> {
                // Analytics pattern shared by many branches. The bundle from
                // AppHelpers.createBundle gets version_name added and is logged under the event
                // name with spaces and hyphens turned into underscores; for example, "Click
                // Home-Btn" would log as "Click_Home_Btn". The fixed names used here contain
                // neither, so they log unchanged. Logging happens before the caller check, so the
                // event is recorded even when the launch is refused.
                AppHelpers.createBundle("Click_Home_FrgHome_Recharge_Btn", "eventType",
                    "Click_Home_FrgHome_Recharge_Btn", "eventName"
                )
                    .apply {
                        // The version string is a literal in this file. The same literal appears
                        // in every analytics branch and as the appVersion extra of
                        // mer_self_onboarding, so all copies must change together.
                        putString("version_name", "25.9.36")
                    }.let { FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(Regex("[ -]").replace("Click_Home_FrgHome_Recharge_Btn", "_"), it) }
                // WebViewActivity branches all put the same three keys: url, a title string
                // resource resolved with the activity's resources, and useCase.
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", "https://shop.payments.example/recharges/mobile-prepaid")
                intent.putExtra("title", activity.getString(R.string.ham_recharge))
                // useCase 1 is shared by every WebViewActivity branch except merchant_bundle,
                // which passes 4.
                intent.putExtra("useCase", 1)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "dth" -> {
                // Same flow as "recharges", with only the event name and page URL changed.
                AppHelpers.createBundle("Click_Home_FrgHome_Dth_Btn", "eventType",
                    "Click_Home_FrgHome_Dth_Btn", "eventName"
                )
                    .apply {
                        putString("version_name", "25.9.36")
                    }.let { FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(Regex("[ -]").replace("Click_Home_FrgHome_Dth_Btn", "_"), it) }
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", "https://shop.payments.example/recharges/dth-recharge")
                // The title deliberately reuses the recharge resource, so both recharge pages show
                // the same title.
                intent.putExtra("title", activity.getString(R.string.ham_recharge))
                intent.putExtra("useCase", 1)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "insurance" -> {
                // Logs the insurance event, then builds the page intent. The URL chosen by the
                // block below is the only value that differs between this branch and "chc",
                // "hospicash" and "twowheeler".
                AppHelpers.createBundle("Click_Home_FrgHome_Insurance_Btn", "eventType", "Click_Home_FrgHome_Insurance_Btn", "eventName")
                    .apply {
                        putString("version_name", "25.9.36")
                    }.let { FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(Regex("[ -]").replace("Click_Home_FrgHome_Insurance_Btn", "_"), it) }
                val intent = Intent(activity, WebViewActivity::class.java)
                if ("release".equals("debug", ignoreCase = true)) {
                    if (PrefsHelper.getEnvType() == activity.getString(R.string.mer_dev)) {
                        intent.putExtra("url", "https://retailer.payments.example/merchantShopKeeperInsurance/")
                    } else if (PrefsHelper.getEnvType() == activity.getString(R.string.mer_qa)) {
                        intent.putExtra("url", "https://sit.payments.example:5055/fs/qa/merchantShopKeeperInsurance/")
                    } else {
                        intent.putExtra("url", "https://uat.payments.example:5055/fs/uat/merchantShopKeeperInsurance/")
                    }
                } else {
                    intent.putExtra("url", "https://retailer.payments.example/merchantShopKeeperInsurance/")
                }
                // Title and useCase are set after the URL, so they are the same whichever URL
                // branch ran.
                intent.putExtra("title", activity.getString(R.string.title_shop_insurance))
                intent.putExtra("useCase", 1)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "chc" -> {
                // Unlike its neighbours, this branch logs no analytics event before building the
                // intent.
                val intent = Intent(activity, WebViewActivity::class.java)
                if ("release".equals("debug", ignoreCase = true)) {
                    if (PrefsHelper.getEnvType() == activity.getString(R.string.mer_dev)) {
                        intent.putExtra("url", "https://retailer.payments.example/insuranceMerchantProducts/grhi")
                    } else if (PrefsHelper.getEnvType() == activity.getString(R.string.mer_qa)) {
                        intent.putExtra("url", "https://sit.payments.example:5055/fs/qa/insuranceMerchantProducts/grhi")
                    } else {
                        intent.putExtra("url", "https://uat.payments.example:5055/fs/uat/insuranceMerchantProducts/grhi")
                    }
                } else {
                    intent.putExtra("url", "https://retailer.payments.example/insuranceMerchantProducts/grhi")
                }
                intent.putExtra("title", activity.getString(R.string.title_comprehensive_health_cover))
                intent.putExtra("useCase", 1)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "merchant_bundle" -> {
                // The merchant bundle page is the only web route that forwards data from params.
                AppHelpers.createBundle("Click_Home_FrgHome_MerBundle_Btn", "eventType",
                    "Click_Home_FrgHome_MerBundle_Btn", "eventName"
                )
                    .apply {
                        putString("version_name", "25.9.36")
                    }.let { FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(Regex("[ -]").replace("Click_Home_FrgHome_MerBundle_Btn", "_"), it) }
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", "https://portal.payments.example/merchant-bundle")
                intent.putExtra("title", activity.getString(R.string.title_merchant_bundle))
                // The only WebViewActivity launch with useCase 4 rather than 1.
                intent.putExtra("useCase", 4)
                // Bundle.getString returns null when params is null or lacks the key, and putExtra
                // then stores a null String under primeUseCase. The receiving activity must
                // therefore accept a missing value.
                intent.putExtra("primeUseCase", params?.getString("primeUseCase"))
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity.startActivity(intent)
                }
            }

            "hospicash" -> {
                // Hospicash logs a quick-action event name rather than the Click_ naming used by
                // most branches. The event name is free text chosen per branch, not derived from
                // moduleName.
                AppHelpers.createBundle("C_HOME_QUICK_ACTION_HOSPICASH", "eventType",
                    "C_HOME_QUICK_ACTION_HOSPICASH", "eventName"
                )
                    .apply {
                        putString("version_name", "25.9.36")
                    }.let { FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(Regex("[ -]").replace("C_HOME_QUICK_ACTION_HOSPICASH", "_"), it) }
                val intent = Intent(activity, WebViewActivity::class.java)
                if ("release".equals("debug", ignoreCase = true)) {
                    if (PrefsHelper.getEnvType() == activity.getString(R.string.mer_dev)) {
                        intent.putExtra("url", "https://retailer.payments.example/hospicash/merchant/home")
                    } else if (PrefsHelper.getEnvType() == activity.getString(R.string.mer_qa)) {
                        intent.putExtra("url", "https://sit.payments.example:5055/fs/qa/hospicash/merchant/home")
                    } else {
                        intent.putExtra("url", "https://uat.payments.example:5055/fs/uat/hospicash/merchant/home")
                    }
                } else {
                    intent.putExtra("url", "https://retailer.payments.example/hospicash/merchant/home")
                }
                intent.putExtra("title", activity.getString(R.string.title_hospicash))
                intent.putExtra("useCase", 1)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "twowheeler" -> {
                // Two-wheeler insurance shares the shop insurance page and differs only in the
                // fragment part of its URLs and in its title.
                AppHelpers.createBundle("Click_Home_FrgTwo_Wheeler_Insurance_Btn", "eventType",
                    "Click_Home_FrgTwo_Wheeler_Insurance_Btn", "eventName"
                )
                    .apply {
                        putString("version_name", "25.9.36")
                    }.let { FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(Regex("[ -]").replace("Click_Home_FrgTwo_Wheeler_Insurance_Btn", "_"), it) }
                val intent = Intent(activity, WebViewActivity::class.java)
                if ("release".equals("debug", ignoreCase = true)) {
                    if (PrefsHelper.getEnvType() == activity.getString(R.string.mer_dev)) {
                        intent.putExtra("url", "https://retailer.payments.example/merchantShopKeeperInsurance/#/self-redirection")
                    } else if (PrefsHelper.getEnvType() == activity.getString(R.string.mer_qa)) {
                        intent.putExtra("url", "https://sit.payments.example:5055/fs/qa/merchantShopKeeperInsurance/#/self-redirection")
                    } else {
                        intent.putExtra("url", "https://uat.payments.example:5055/fs/uat/merchantShopKeeperInsurance/#/self-redirection")
                    }
                } else {
                    intent.putExtra("url", "https://retailer.payments.example/merchantShopKeeperInsurance/#/self-redirection")
                }
                intent.putExtra("title", activity.getString(R.string.title_two_wheeler_insurance))
                intent.putExtra("useCase", 1)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity.startActivity(intent)
                }
            }

            "loan" -> {
                // The loan route logs its event before the intent is built, so the event is sent
                // even if loanUrl was never set.
                AppHelpers.createBundle("Click_Loan_Btn", "eventType", "Click_Loan_Btn", "eventName")
                    .apply {
                        putString("version_name", "25.9.36")
                    }.let { FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(Regex("[ -]").replace("Click_Loan_Btn", "_"), it) }
                val intent = Intent(activity, WebViewActivity::class.java)
                // Read at call time from the object fields, so the most recent assignment wins.
                // Neither loanUrl nor loanTitle is checked here.
                intent.putExtra("url", loanUrl)
                intent.putExtra("title", loanTitle)
                intent.putExtra("useCase", 1)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "fs_MCLCE" -> {
                // Opens the loan summary page with no analytics event. Its URLs are the get_loan
                // page URLs with an extra path segment.
                val intent = Intent(activity, WebViewActivity::class.java)
                if ("release".equals("debug", ignoreCase = true)) {
                    if (PrefsHelper.getEnvType() == activity.getString(R.string.mer_dev)) {
                        intent.putExtra("url", "https://retailer.payments.example/grLoanInMerchant/myCredit")
                    } else if (PrefsHelper.getEnvType() == activity.getString(R.string.mer_qa)) {
                        intent.putExtra("url", "https://sit.payments.example:5055/fs/qa/grLoanInMerchant/myCredit")
                    } else {
                        intent.putExtra("url", "https://uat.payments.example:5055/fs/uat/grLoanInMerchant/myCredit")
                    }
                } else {
                    intent.putExtra("url", "https://retailer.payments.example/grLoanInMerchant/myCredit")
                }
                intent.putExtra("title", activity.getString(R.string.my_loan_summary))
                intent.putExtra("useCase", 1)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity.startActivity(intent)
                }
            }

            "get_loan" -> {
                // get_loan and fs_MCLCE differ only in path suffix, title and the presence of this
                // event.
                AppHelpers.createBundle("C_HOME_QUICK_ACTION_GET_LOAN", "eventType",
                    "C_HOME_QUICK_ACTION_GET_LOAN", "eventName"
                )
                    .apply {
                        putString("version_name", "25.9.36")
                    }.let { FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(Regex("[ -]").replace("C_HOME_QUICK_ACTION_GET_LOAN", "_"), it) }
                val intent = Intent(activity, WebViewActivity::class.java)
                if ("release".equals("debug", ignoreCase = true)) {
                    if (PrefsHelper.getEnvType() == activity.getString(R.string.mer_dev)) {
                        intent.putExtra("url", "https://retailer.payments.example/grLoanInMerchant")
                    } else if (PrefsHelper.getEnvType() == activity.getString(R.string.mer_qa)) {
                        intent.putExtra("url", "https://sit.payments.example:5055/fs/qa/grLoanInMerchant")
                    } else {
                        intent.putExtra("url", "https://uat.payments.example:5055/fs/uat/grLoanInMerchant")
                    }
                } else {
                    intent.putExtra("url", "https://retailer.payments.example/grLoanInMerchant")
                }
                intent.putExtra("title", activity.getString(R.string.title_get_loans))
                intent.putExtra("useCase", 1)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity.startActivity(intent)
                }
            }

            "syrovex" -> {
                // The event name logged here does not follow the branch name. Analytics dashboards
                // key on this string, so renaming the route leaves the event unchanged.
                AppHelpers.createBundle("Click_HAMBURGER_NAV_DRAWER_RE_KYC", "eventType",
                    "Click_HAMBURGER_NAV_DRAWER_RE_KYC", "eventName"
                )
                    .apply {
                        putString("version_name", "25.9.36")
                    }.let { FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(Regex("[ -]").replace("Click_HAMBURGER_NAV_DRAWER_RE_KYC", "_"), it) }
                val intent = Intent(activity, SyroVexActivity::class.java)
                // Extras are collected in a separate Bundle and copied in one call by putExtras.
                val args2 = Bundle()
                // getDecryptedPref falls back to "" when nothing is stored, so SyroVexActivity
                // always receives a verToken key, possibly empty.
                args2.putString("verToken", PrefsHelper.getDecryptedPref("verToken", ""))
                // The merchant number comes from PrefsHelper at the time of routing, not from
                // params.
                args2.putString("merchantNum", PrefsHelper.getNumber())
                args2.putBoolean("isMerchant", true)
                intent.putExtras(args2)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "home" -> {
                // A new HomeFragment is created on every call. loadFragment runs before
                // selectBottomTab so that the tab highlight follows the fragment swap. Both casts
                // require activity to be a HomeActivity.
                val homeFragment = HomeFragment()
                (activity as HomeActivity)?.loadFragment(homeFragment)
                (activity as HomeActivity)?.selectBottomTab("home")
            }

            "reports" -> {
                // Reports is handled in place through handleLaunchBundle, so there is no caller
                // check; only the event is logged first.
                AppHelpers.createBundle("Click_HAMBURGER_NAV_DRAWER_report_tab", "eventType",
                    "Click_HAMBURGER_NAV_DRAWER_report_tab", "eventName"
                )
                    .apply {
                        putString("version_name", "25.9.36")
                    }.let { FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(Regex("[ -]").replace("Click_HAMBURGER_NAV_DRAWER_report_tab", "_"), it) }
                val reportBundle = Bundle()
                // Only the presence of the key counts, not its value. params containing
                // keyFilter=false still yields true, while null params or a bundle without the key
                // yields false.
                reportBundle.putBoolean("keyFilter", params != null && params.containsKey("keyFilter"))
                // whichAdapter 3 matches the value used by the report launches through
                // CommonFragmentHandlerActivity further down.
                reportBundle.putInt("whichAdapter", 3)
                (activity as HomeActivity)?.handleLaunchBundle(reportBundle)
            }

            "edit_profile", "view_profile" -> {
                // Both profile names share this branch. MpinActivity gets option 3 with no
                // whichFlow, which is how these two differ from enter_mpin, manage_store_staff and
                // upgrade, which also use option 3.
                val intent = Intent(activity, MpinActivity::class.java)
                intent.putExtra("mpinOption", 3)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "regenerate_mpin" -> {
                // Option 1 with no other extras.
                val intent = Intent(activity, MpinActivity::class.java)
                intent.putExtra("mpinOption", 1)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "enter_mpin" -> {
                // The event logged is the QR screen's event, matching the whichFlow value set
                // below rather than the branch name.
                AppHelpers.createBundle("Click_FrgShowQr_ShowAllQr_Txt", "eventType",
                    "Click_FrgShowQr_ShowAllQr_Txt", "eventName"
                )
                    .apply {
                        putString("version_name", "25.9.36")
                    }.let { FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(Regex("[ -]").replace("Click_FrgShowQr_ShowAllQr_Txt", "_"), it) }
                val intent = Intent(activity, MpinActivity::class.java)
                intent.putExtra("mpinOption", 3)
                // whichFlow tells MpinActivity which flow follows option 3; here it is
                // "showAllQR".
                intent.putExtra("whichFlow", "showAllQR")
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "change_mpin" -> {
                val intent = Intent(activity, MpinActivity::class.java)
                // Option 2 with no other extras.
                intent.putExtra("mpinOption", 2)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "change_default_mpin" -> {
                val intent = Intent(activity, MpinActivity::class.java)
                // Option 4 is set first and params are merged afterwards. Intent.putExtras
                // replaces existing keys, so params carrying mpinOption=2 would make MpinActivity
                // see 2 rather than 4.
                intent.putExtra("mpinOption", 4)
                if (params != null) {
                    intent.putExtras(params)
                }
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "prime_benefits" -> {
                // Prime benefits opens TorraRexActivity, which the cashback_history branch also
                // uses with a different flow value.
                AppHelpers.createBundle("Click_ActHome_Prime_benefits_Drawer", "eventType",
                    "Click_ActHome_Prime_benefits_Drawer", "eventName"
                )
                    .apply {
                        putString("version_name", "25.9.36")
                    }.let { FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(Regex("[ -]").replace("Click_ActHome_Prime_benefits_Drawer", "_"), it) }
                val intent = Intent(activity, TorraRexActivity::class.java)
                // The key here is the uppercase WHICH_FLOW, unlike the whichFlow key given to
                // MpinActivity and the sound box activities. Extra keys are case-sensitive, so the
                // two cannot be swapped.
                intent.putExtra("WHICH_FLOW", "FLOW_PRIME_BENEFITS")
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "cashback" -> {
                AppHelpers.createBundle("Click_Rewards_ActCashback_Cb_Btn", "eventType",
                    "Click_Rewards_ActCashback_Cb_Btn", "eventName"
                )
                    .apply {
                        putString("version_name", "25.9.36")
                    }.let { FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(Regex("[ -]").replace("Click_Rewards_ActCashback_Cb_Btn", "_"), it) }
                // CashbackActivity receives no extras; only the logged event distinguishes this
                // launch.
                val intent = Intent(activity, CashbackActivity::class.java)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "cashback_history" -> {
                // Same activity as prime_benefits with FLOW_CASHBACK_HISTORY, and no analytics
                // event.
                val intent = Intent(activity, TorraRexActivity::class.java)
                intent.putExtra("WHICH_FLOW", "FLOW_CASHBACK_HISTORY")
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "CAservices" -> {
                // RNActivityOneBank is selected by screenName. CAservices, schedulecall, pay_bill
                // and transaction_history_bbps differ only in that value and in their side
                // effects.
                val intent = Intent(activity, RNActivityOneBank::class.java)
                intent.putExtra("screenName", "apb_ca_profile")
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "schedulecall" -> {
                // Logs an event before opening the onboarding screen of the same activity used by
                // CAservices.
                AppHelpers.createBundle("Click_CA_ActCurrentAccount_Btn", "eventType",
                    "Click_CA_ActCurrentAccount_Btn", "eventName"
                )
                    .apply {
                        putString("version_name", "25.9.36")
                    }.let { FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(Regex("[ -]").replace("Click_CA_ActCurrentAccount_Btn", "_"), it) }
                val intent = Intent(activity, RNActivityOneBank::class.java)
                intent.putExtra("screenName", "apb_ca_on_boarding")
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "pay_bill" -> {
                // The isPayBill flag is written and committed before the intent is built;
                // "upgrade" writes false the same way. Because editor is reached through a safe
                // call, a null editor skips the write while the launch still goes ahead.
                PrefsHelper.editor?.putBoolean("isPayBill", true)
                PrefsHelper.editor?.commit()
                val intent = Intent(activity, RNActivityOneBank::class.java)
                intent.putExtra("screenName", "bbps_onboarding")
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "settlements_sales", "settlements" -> {
                // Both names share this branch. whichAdapter 1 is applied in place, then the
                // settlements tab is selected. Unlike "sales", a tab is selected, and the cast to
                // HomeActivity applies here too.
                val b = bundleOf("whichAdapter" to 1)
                (activity as HomeActivity)?.handleLaunchBundle(b)
                (activity as HomeActivity)?.selectBottomTab("settlements")
            }

            "settlement_report" -> {
                // CommonFragmentHandlerActivity chooses its content by the bundleKey string, which
                // must match exactly, spaces included.
                val intent = Intent(activity, CommonFragmentHandlerActivity::class.java)
                intent.putExtra("bundleKey", "settlement overview")
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "report_settlements_transaction" -> {
                AppHelpers.createBundle("Click_Stlmnt_FrgStlmnt_Report_Btn", "eventType",
                    "Click_Stlmnt_FrgStlmnt_Report_Btn", "eventName"
                )
                    .apply {
                        putString("version_name", "25.9.36")
                    }.let { FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(Regex("[ -]").replace("Click_Stlmnt_FrgStlmnt_Report_Btn", "_"), it) }
                // Same destination as reports_from_others, plus this event and the filterTxnType
                // extra. keyFilter is always true here, unlike the in-place "reports" branch,
                // where it depends on params.
                val intent = Intent(activity, CommonFragmentHandlerActivity::class.java)
                intent.putExtra("keyFilter", true)
                intent.putExtra("whichAdapter", 3)
                intent.putExtra("bundleKey", "reports")
                intent.putExtra("filterTxnType", "DR")
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "reports_from_others" -> {
                // The same report launch as report_settlements_transaction without filterTxnType
                // and without an event. Extras are put in a different order, which has no effect
                // on the Intent.
                val intent = Intent(activity, CommonFragmentHandlerActivity::class.java)
                intent.putExtra("whichAdapter", 3)
                intent.putExtra("bundleKey", "reports")
                intent.putExtra("keyFilter", true)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "transaction_charges" -> {
                // The bundleKey contains spaces and an ampersand and is compared as-is by the
                // receiver.
                val intent = Intent(activity, CommonFragmentHandlerActivity::class.java)
                intent.putExtra("bundleKey", "limits & charges")
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "whatsapp" -> {
                // Delegates entirely to CommonUtils2 with no caller check and no analytics, so
                // that helper alone decides what happens.
                CommonUtils2.openWhatsApp(activity)
            }

            "help" -> {
                AppHelpers.createBundle("Click_Help_ActHelp_Btn", "eventType",
                    "Click_Help_ActHelp_Btn", "eventName"
                )
                    .apply {
                        putString("version_name", "25.9.36")
                    }.let { FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(Regex("[ -]").replace("Click_Help_ActHelp_Btn", "_"), it) }
                // HelpActivity is launched with no extras after its event is logged.
                val intent = Intent(activity, HelpActivity::class.java)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "training_videos" -> {
                // TrainingVideoActivity is launched with no extras and no event.
                val intent = Intent(activity, TrainingVideoActivity::class.java)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "notification_settings" -> {
                // NotificationSettingsActivity is launched with no extras and no event.
                val intent = Intent(activity, NotificationSettingsActivity::class.java)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "add staff" -> {
                // The route name "add staff" contains a space, unlike the underscore names
                // elsewhere, so callers must pass it exactly. It goes straight to
                // RegisterStaffActivity, while manage_store_staff passes through MpinActivity
                // first.
                AppHelpers.createBundle("C_HAMBURGER_NAV_DRAWER_MANAGE_STAFF", "eventType",
                    "C_HAMBURGER_NAV_DRAWER_MANAGE_STAFF", "eventName"
                )
                    .apply {
                        putString("version_name", "25.9.36")
                    }.let { FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(Regex("[ -]").replace("C_HAMBURGER_NAV_DRAWER_MANAGE_STAFF", "_"), it) }
                val intent = Intent(activity, RegisterStaffActivity::class.java)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "manage_store_staff" -> {
                val intent = Intent(activity, MpinActivity::class.java)
                intent.putExtra("mpinOption", 3)
                // Option 3 again, with "manage staff" as the flow MpinActivity continues into.
                intent.putExtra("whichFlow", "manage staff")
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "enquire_qr_status" -> {
                AppHelpers.createBundle("C_HAMBURGER_NAV_DRAWER_CHECK_QR", "eventType",
                    "C_HAMBURGER_NAV_DRAWER_CHECK_QR", "eventName"
                )
                    .apply {
                        putString("version_name", "25.9.36")
                    }.let { FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(Regex("[ -]").replace("C_HAMBURGER_NAV_DRAWER_CHECK_QR", "_"), it) }
                // VpaActivity is launched with no extras after the QR check event.
                val intent = Intent(activity, VpaActivity::class.java)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "link_qr" -> {
                AppHelpers.createBundle("C_HAMBURGER_NAV_DRAWER_LINK_QR", "eventType",
                    "C_HAMBURGER_NAV_DRAWER_LINK_QR", "eventName"
                )
                    .apply {
                        putString("version_name", "25.9.36")
                    }.let { FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(Regex("[ -]").replace("C_HAMBURGER_NAV_DRAWER_LINK_QR", "_"), it) }
                // The only launch that expects a result, and it has no caller check. The result
                // comes back to onActivityResult of the activity passed in, which must match
                // request code 1120 to recognise it.
                val intent = Intent(activity, GarroRoActivity::class.java)
                activity?.startActivityForResult(intent, 1120)
            }

            "accept_payment" -> {
                // A new ShowQrFragment is shown in place and the accept_payment tab is selected,
                // following the same load-then-select order as "home".
                val showQrFragment = ShowQrFragment()
                (activity as HomeActivity)?.loadFragment(showQrFragment)
                (activity as HomeActivity)?.selectBottomTab("accept_payment")
            }

            "upgrade" -> {
                // Clears the flag that "pay_bill" sets, before MpinActivity opens with the
                // "upgrade" flow.
                PrefsHelper.editor?.putBoolean("isPayBill", false)
                PrefsHelper.editor?.commit()
                val intent = Intent(activity, MpinActivity::class.java)
                intent.putExtra("mpinOption", 3)
                intent.putExtra("whichFlow", "upgrade")
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "transaction_history" -> {
                // TxnActivity is launched with no extras. The bill payment history goes through
                // the separate transaction_history_bbps route.
                val intent = Intent(activity, TxnActivity::class.java)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "transaction_history_bbps" -> {
                // Opens the transaction history screen of RNActivityOneBank, which is distinct
                // from TxnActivity used by transaction_history.
                val intent = Intent(activity, RNActivityOneBank::class.java)
                intent.putExtra("screenName", "transaction_history")
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "recharge_history" -> {
                // RechargeHistoryActivity is launched with no extras.
                val intent = Intent(activity, RechargeHistoryActivity::class.java)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "soundbox" -> {
                // Opens SoundBoxStatusActivity without whichFlow. sb_language_change opens the
                // same activity with a flow value.
                AppHelpers.createBundle("Click_ActHome_SoundBox_Drawer", "eventType",
                    "Click_ActHome_SoundBox_Drawer", "eventName"
                )
                    .apply {
                        putString("version_name", "25.9.36")
                    }.let { FirebaseAnalytics.getInstance(AppContextHolder.context()).logEvent(Regex("[ -]").replace("Click_ActHome_SoundBox_Drawer", "_"), it) }
                val intent = Intent(activity, SoundBoxStatusActivity::class.java)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "sb_activation_in_progress" -> {
                // The sound box activation routes below finish the current activity after the
                // launch attempt.
                val intent = Intent(activity, SoundBoxActivationActivity::class.java)
                intent.putExtra("whichFlow", "activationInProgress")
                // params are merged after whichFlow, so a whichFlow inside params replaces
                // "activationInProgress".
                if (params != null) {
                    intent.putExtras(params)
                }
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
                // finish() sits outside the caller check, so a refused caller still closes the
                // current screen with nothing opened in its place.
                activity.finish()
            }

            "sb_activation_pending" -> {
                // Same pattern as the branch above, but params are not forwarded.
                val intent = Intent(activity, SoundBoxActivationActivity::class.java)
                intent.putExtra("whichFlow", "activationPending")
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
                activity.finish()
            }

            "sb_subscription" -> {
                // Forwards params as the only extras; SoundBoxSubscriptionActivity gets no
                // whichFlow from this branch.
                val intent = Intent(activity, SoundBoxSubscriptionActivity::class.java)
                if (params != null) {
                    intent.putExtras(params)
                }
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
                activity.finish()
            }

            "sb_buy_bundle" -> {
                // Same activation activity, this time for the bundle purchase flow, without
                // params.
                val intent = Intent(activity, SoundBoxActivationActivity::class.java)
                intent.putExtra("whichFlow", "buyMerchantBundle")
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
                activity.finish()
            }

            "sb_standalone" -> {
                // Opens SoundBoxPlansActivity with no extras, then finishes like the other sound
                // box routes.
                val intent = Intent(activity, SoundBoxPlansActivity::class.java)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
                activity.finish()
            }

            "soundbox_rental" -> {
                // Works inside the current screen, so activity must already be a
                // SoundBoxSubscriptionActivity or the cast throws ClassCastException. No caller
                // check is done because nothing new is launched.
                val subscriptionActivity = activity as SoundBoxSubscriptionActivity
                val rentalHistoryFragment = SoundBoxOrderHistoryFragment()
                // The fragment class's simple name is passed to loadFragment together with the
                // fragment, a null bundle and true.
                val simpleName = SoundBoxOrderHistoryFragment::class.java.simpleName
                subscriptionActivity.loadFragment(null, rentalHistoryFragment, simpleName, true)
            }

            "sb_choose_lang" -> {
                Intent(activity, SoundBoxActivationActivity::class.java)
                    .putExtra("whichFlow", "chooseLangForActivation")
                // Requires activity to be a SoundBoxActivationActivity. params are handed through
                // to loadFragment as its bundle argument.
                val activationActivity = activity as SoundBoxActivationActivity
                val languageFragment = SoundBoxLanguageSelectionFragment()
                val simpleName = SoundBoxLanguageSelectionFragment::class.java.simpleName
                activationActivity.loadFragment(params, languageFragment, simpleName, true)
            }

            "sb_language_change" -> {
                // Unlike the other sound box launches, this one does not finish the current
                // activity.
                val intent = Intent(activity, SoundBoxStatusActivity::class.java)
                intent.putExtra("whichFlow", "changeLangInSubscription")
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "external_url" -> {
                // The !! requires params to be non-null; a null params throws NullPointerException
                // here. getString with a default returns "" when the key is missing or maps to
                // null.
                val urlVal = params!!.getString("externalUrl", "")
                // openUrl applies the same caller check as the other branches before starting the
                // view intent.
                openUrl(activity, urlVal)
            }

            "mer_login" -> {
                // OtpActivity opens and the current activity finishes afterwards, even when the
                // caller check refused the launch.
                val intent = Intent(activity, OtpActivity::class.java)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
                activity.finish()
            }

            "mer_self_onboarding" -> {
                val intent = Intent(activity, OnBoardingActivity::class.java)
                // isMerchant and appVersion are the only extras. appVersion is the same literal
                // used as version_name in the analytics events.
                intent.putExtra("isMerchant", true)
                intent.putExtra("appVersion", "25.9.36")
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }

            "home_internal" -> {
                // Unlike "home", which swaps a fragment inside the current HomeActivity, this
                // starts a new HomeActivity and names the fragment it should load.
                val intent = Intent(activity, HomeActivity::class.java)
                intent.putExtra("frgToLoad", "HomeFragment")
                // NEW_TASK together with CLEAR_TASK removes the activities of the existing task
                // before HomeActivity starts, so it becomes the task's root and Back does not
                // return to earlier screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                val caller = activity?.callingPackage
                val allowedCallers = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                if (caller == null || allowedCallers.contains(caller)) {
                    activity?.startActivity(intent)
                }
            }
        }
    }

    /**
     * Runs the stored pendingModule once its login condition is met, always with null params.
     * Trace: "mer_self_onboarding" runs regardless of isLoggedIn. "mer_login" runs only when
     * isLoggedIn is true and otherwise stays pending. Any other name runs only when isLoggedIn is
     * false and otherwise stays pending. pendingModule is reset to "" only after a route actually
     * runs.
     */
    fun handlePendingModule(activity: Activity, isLoggedIn: Boolean) {
        // Onboarding does not depend on isLoggedIn, so it is served before the flag is looked at.
        if (ModuleRouter.pendingModule == "mer_self_onboarding") {
            ModuleRouter.routeModule(ModuleRouter.pendingModule, activity, null)
            ModuleRouter.pendingModule = ""
            return
        }
        // Routing the login screen requires isLoggedIn to be true; with false, "mer_login" falls
        // through and is held by the check further down.
        if (ModuleRouter.pendingModule == "mer_login" && isLoggedIn) {
            ModuleRouter.routeModule(ModuleRouter.pendingModule, activity, null)
            ModuleRouter.pendingModule = ""
            return
        }
        // Any other pending module is routed only when the flag is false
        if (isLoggedIn) {
            return
        }
        // With isLoggedIn false, this keeps "mer_login" pending instead of routing it below.
        if (ModuleRouter.pendingModule == "mer_self_onboarding" || ModuleRouter.pendingModule == "mer_login") {
            return
        }
        // params is null here, so routes that read params see none. "reports" puts keyFilter
        // false, "merchant_bundle" puts a null primeUseCase, and "external_url" throws at its !!
        // dereference.
        ModuleRouter.routeModule(ModuleRouter.pendingModule, activity, null)
        // The reset comes after routeModule. If routing throws, for example from the HomeActivity
        // cast when a different activity is passed, the name stays pending for the next call.
        ModuleRouter.pendingModule = ""
    }
}
