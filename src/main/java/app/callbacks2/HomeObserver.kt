/*
 * One observer type serves several home-screen streams, and mode picks how each value is handled:
 * 0 shows a cashback or promotional popup, 1 handles errors, 2 applies fresh segments, and any
 * other mode uses cached segments through onErrorChanged. Segment handling stores the response,
 * applies it to the activity and reselects the current bottom navigation item, then dismisses the
 * progress indicator. Dialogs are kept on the activity so that a later value can dismiss the one
 * still showing.
 */
package app.callbacks2

import app.core.AppContextHolder
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.cms.adapter.ActionClickListener
import analytics.AppHelpers
import app.binding.MultiStateBinding
import app.touch.FenmeDorDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import listener.ClickListener
import app.prefs.PrefsHelper
import app.util4.DialogUtils2
import app.util4.ImageFactory
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.fenmedor.model.CashBackDetailsDto
import com.pridelor.merchant.feature.home.model.SegmentsResponseDto
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics

class HomeObserver(
    private val activity: HomeActivity,
    private val mode: Int
) : Observer<Any?> {

    /**
     * In mode 1 the error decides the outcome. In every other mode the argument is not read, and
     * cached segments are used instead.
     */
    fun onErrorChanged(errorDto: ErrorDto?) {
        val a = activity
        when (mode) {
            1 -> {
                a.dismissProgress()
                if (errorDto != null) {
                    // Codes 999998, 999999 and 1115 send the user back to login. Any other code
                    // logs an analytics event and toasts the message, and a null error only
                    // dismisses the progress.
                    if (errorDto.errorCode != 999998 && errorDto.errorCode != 999999 && errorDto.errorCode != 1115) {
                        val bundle = AppHelpers.createBundle(
                            "View_Home_ActHome_SessionExpIssue_Toast", "eventType",
                            "View_Home_ActHome_SessionExpIssue_Toast", "eventName"
                        )
                        val eventName = Regex("[ -]").replace("View_Home_ActHome_SessionExpIssue_Toast", "_")
                        bundle.putString("version_name", "25.9.36")
                        FirebaseAnalytics.getInstance(AppContextHolder.appContext()).logEvent(eventName, bundle)
                        Toast.makeText(a, errorDto.message.toString(), Toast.LENGTH_SHORT).show()
                    } else {
                        a.redirectToLogin()
                    }
                }
            }
            else -> {
                // Falls back to the cached segments
                val segmentDto = ImageFactory.getCachedSegments(a)
                // If nothing is cached, the progress is still dismissed and the screen is left as
                // it is.
                if (segmentDto != null) {
                    ImageFactory.storeSegments(segmentDto)
                    a.applySegments(segmentDto)
                    val navView = (a.binding.bodyView as MultiStateBinding).footerView as BottomNavigationView
                    val currentItem = navView.menu.findItem(a.currentMenuItemId)
                    a.onBottomNavItemSelected(currentItem)
                }
                a.dismissProgress()
            }
        }
    }

    override fun onChanged(o: Any?) {
        val a = activity
        // 0: cashback details, 1: errors, 2: segments, other: cached segments
        when (mode) {
            0 -> {
                val details = o as CashBackDetailsDto
                val prefs = PrefsHelper.prefs
                // PrefsHelper.prefs must already be set, because the !! throws on null.
                val isPrime = prefs!!.getBoolean("IS_PRIME_MERCHANT", false)
                // Prime merchants see the cashback dialog only while the cashback is not yet
                // availed. They never reach the popup path below, even when no dialog is shown.
                if (isPrime) {
                    val cashback = details.cashback
                    if (cashback != null && !cashback.availed) {
                        // The previous dialog is dismissed first, so only one cashback dialog is
                        // on screen when details arrive again.
                        val existing = a.fenmeDorDialog
                        if (existing != null) {
                            val dialog = existing.dialog
                            if (dialog != null && dialog.isShowing) {
                                existing.dismiss()
                            }
                        }
                        val newDialog = FenmeDorDialog()
                        a.fenmeDorDialog = newDialog
                        val args = Bundle()
                        args.putSerializable("cashbackDetails", details)
                        args.putSerializable("PrimeVariant", a.selectedPosition)
                        newDialog.setArguments(args)
                        newDialog.show(a.getSupportFragmentManager(), "PrimeCashbackDialog")
                    }
                    return
                }
                val popupList = details.popUpList
                // A popup needs a non-empty list, a selected position and an entry whose variant
                // equals that position; for example, position 2 picks the first entry with variant
                // 2. That entry must also carry a URL.
                if (popupList == null || popupList.isEmpty()) return
                val idInt = a.selectedPosition
                if (idInt == null) return
                val questId = idInt.toInt()
                val matching = popupList.firstOrNull { it?.variant == questId } ?: return
                val imageUrl = matching.url ?: return
                val variant = matching.variant
                val idParam = matching.id
                val existingDialog = a.activeDialog
                if (existingDialog != null && existingDialog.isShowing) {
                    existingDialog.dismiss()
                }
                val builder = AlertDialog.Builder(a)
                val inflater = LayoutInflater.from(a)
                val view = inflater.inflate(R.layout.layout_non_prime_dialog, null)
                val btnClose = view.findViewById<View>(R.id.tvClose) as TextView
                val card = view.findViewById<View>(R.id.cvNonPrimeDetails) as CardView
                val imageView = view.findViewById<View>(R.id.imgNonPrime) as ImageView
                // The white spinner shows until Glide cross-fades in the image, and the image is
                // disk-cached for later showings.
                if (!a.isFinishing()) {
                    val cpd = CircularProgressDrawable(a)
                    cpd.setStrokeWidth(8.0f)
                    cpd.setCenterRadius(50.0f)
                    cpd.setColorSchemeColors(android.graphics.Color.WHITE)
                    cpd.start()
                    Glide
                        .with(a.getApplicationContext())
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(cpd)
                        .into(imageView)
                }
                builder.setView(view)
                val dialog = builder.create()
                // Back presses and outside taps do not close the popup; the close text and the
                // card listeners are both handed the dialog.
                dialog.setCancelable(false)
                val w = dialog.getWindow()
                if (w != null) {
                    // A transparent window background leaves only the inflated layout visible.
                    w.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
                }
                btnClose.setOnClickListener(ClickListener(idParam, variant, 3, dialog))
                card.setOnClickListener(ActionClickListener(idParam, variant, a, dialog))
                // A failed show is logged under DialogUtils2's name instead of being passed on.
                try {
                    if (!a.isFinishing()) {
                        dialog.show()
                    }
                } catch (e: Exception) {
                    val simpleName = DialogUtils2::class.java.getSimpleName()
                    AppHelpers.logError(simpleName, "javaClass.simpleName", e, simpleName, "fomoGetNonPrimeDialog")
                }
                // The dialog is stored even if it was not shown, because the next popup checks
                // isShowing before dismissing it.
                a.activeDialog = dialog
            }
            1 -> onErrorChanged(o as ErrorDto?)
            // A null response skips the segment update but still dismisses the progress.
            2 -> {
                val segmentDto = o as SegmentsResponseDto?
                if (segmentDto != null) {
                    ImageFactory.storeSegments(segmentDto)
                    a.applySegments(segmentDto)
                    val navView = (a.binding.bodyView as MultiStateBinding).footerView as BottomNavigationView
                    val currentItem = navView.menu.findItem(a.currentMenuItemId)
                    a.onBottomNavItemSelected(currentItem)
                }
                a.dismissProgress()
            }
            else -> onErrorChanged(o as ErrorDto?)
        }
    }
}
