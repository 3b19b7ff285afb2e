package com.pridelor.merchant.feature.mpin.ui

import android.widget.TextView
import app.prefs.PrefsHelper
import com.pridelor.merchant.R
import org.robolectric.shadows.ShadowDialog
import testing.StandInMerchant

/** The signed-in merchant's MPIN on the stand-in is [mpin]: changing it to itself is refused as "choose another", not as wrong. */
internal fun mpinIs(mpin: String) = StandInMerchant.call("changeMerMPIN.action",
    """{"currentMPIN":"$mpin","newMPIN":"$mpin","repeatNewMPIN":"$mpin"}""",
    PrefsHelper.getDecryptedPref("session_token", "")).optString("errorCode") == "9017"

/** The text of the app's message dialog on screen, if one is. */
internal fun shownText(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    ?.findViewById<TextView>(R.id.tv_desc)?.text?.toString()
