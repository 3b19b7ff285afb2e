package com.garnerex.aeps.feature.elralio.view.cashwithdrawal

import android.content.Context
import android.os.Environment
import android.view.View
import androidx.core.content.ContextCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.garnerex.aeps.feature.elralio.view.registerdevice.MAtmRegisterDeviceFragment
import com.garnerex.aeps.feature.elralio.view.transaction.MAtmTxnViewModel
import com.pridelor.merchant.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import app.youtube2.f_2
import app.youtube2.h
import xx.p_2

/**
 * Shared zero-argument action; [action] selects which work is done on [target].
 */
class CashWithdrawalActionLambda(val target: Any?, val action: Int) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (action) {
        0 -> (target as MAtmCashWithdrawalFragment)
            .getFragmentScopeViewModel(MAtmTxnViewModel::class.java)

        1 -> {
            runAction()
            Unit
        }

        2 -> (target as Context).getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        3 -> p_2(target as DataStore<Preferences>)

        4 -> {
            target as f30.a_2
            ArrayList<Any?>()
            throw NullPointerException()
        }

        5 -> {
            runAction()
            Unit
        }

        else -> {
            runAction()
            Unit
        }
    }

    fun runAction() {
        when (action) {
            1 -> {
                // Device activation finished: mark it complete and move on to registration.
                val fragment = target as MAtmRegisterDeviceFragment
                fragment.cancelProgressDialog()
                fragment.binding.activateStepIcon
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.device_activate_complete_icon
                        )
                    )
                fragment.binding.registerStepIcon
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.device_register_start_icon
                        )
                    )
                fragment.binding.activateStepView.visibility = View.GONE
                fragment.binding.registerStepView.visibility = View.VISIBLE
                fragment.binding.registerActionView.visibility = View.VISIBLE
            }

            5 -> {
                val view = target as f40.d_2
                if (!view.f) {
                    (view.g as Function0<*>).invoke()
                } else {
                    // Resume the last video after an HTML5 player error.
                    val player: h = view.`getYouTubePlayer$core_release`()
                    val resumeState = view.d
                    val videoId = resumeState.d
                    if (videoId != null) {
                        val wasPlaying = resumeState.b
                        if (wasPlaying && resumeState.c == PlayerConstants.PlayerError.HTML_5_PLAYER) {
                            val canLoad = resumeState.a
                            val startSeconds = resumeState.e
                            if (canLoad) {
                                player.c.post(f_2(player, videoId, startSeconds, 1))
                            } else {
                                player.c.post(f_2(player, videoId, startSeconds, 0))
                            }
                        } else if (!wasPlaying && resumeState.c == PlayerConstants.PlayerError.HTML_5_PLAYER) {
                            val startSeconds = resumeState.e
                            player.c.post(f_2(player, videoId, startSeconds, 0))
                        }
                    }
                    resumeState.c = null
                }
            }

            else -> {
                val instance = target as g50.d_2
                instance.d()
                instance.a(false)
                instance.k()
            }
        }
    }
}
