/*
 * Shows the notification settings screen, where two switches backed by shared preferences control
 * voice and full-screen notifications. onCreate inflates the layout, fails fast on any missing
 * view, builds the binding, restores each switch from its stored preference and tints its track.
 * It then attaches listeners and observers on the activity-scoped SettingsViewModel.
 * setFullScreenNotification recolors the full-screen switch, commits the preference and sends the
 * stored value to the view model as "on" or "off". okClicked and setFullScreenNotification rely on
 * state set in onCreate, so they must run after it.
 */
package com.pridelor.merchant.feature.notification.ui

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.binding.MultiLayoutBinding2
import app.debitcard.ui2.ResultCallback
import listener.ConfirmListener
import app.fcm.FcmActionLambda
import app.form.CheckedChangeListener
import app.notification.ui.FunctionObserver
import app.notification.ui.SettingsClickListener
import app.prefs.PrefsHelper
import base.BaseUpdateActivity
import com.pridelor.merchant.R
import com.pridelor.merchant.core.websocket.SettingsViewModel
import task.state.TaskStateStore

class NotificationSettingsActivity : BaseUpdateActivity(), ConfirmListener {
    lateinit var binding: MultiLayoutBinding2
    /**
     * Set to this in onCreate and null before that, in which case okClicked finishes nothing.
     */
    var activity: NotificationSettingsActivity? = null
    /**
     * Looked up after setContentView and null until then, so the safe calls on it skip their work.
     */
    var fullScreenSwitch: SwitchCompat? = null

    /**
     * Obtained in onCreate; it is lateinit, so any use before that throws.
     */
    lateinit var settingsViewModel: SettingsViewModel
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the root is attached only when setContentView runs below.
        val inflatedView = layoutInflater.inflate(R.layout.activity_notification_settings, null, false)
        // Each lookup throws at once, naming the resource, if the view is absent, instead of
        // leaving a null to fail later.
        val customSwitch = ViewBindings.findChildViewById<SwitchCompat>(inflatedView, R.id.customSwitch)
            ?: throw missingView(inflatedView, R.id.customSwitch)
        val imvBack = ViewBindings.findChildViewById<ImageView>(inflatedView, R.id.imv_back)
            ?: throw missingView(inflatedView, R.id.imv_back)
        val layoutFullScreenNotification =
            ViewBindings.findChildViewById<CardView>(inflatedView, R.id.layoutFullScreenNotification)
                ?: throw missingView(inflatedView, R.id.layoutFullScreenNotification)
        val layoutVoice = ViewBindings.findChildViewById<CardView>(inflatedView, R.id.layoutVoice)
            ?: throw missingView(inflatedView, R.id.layoutVoice)
        val rlFullScreenNotification =
            ViewBindings.findChildViewById<RelativeLayout>(inflatedView, R.id.rlFullScreenNotification)
                ?: throw missingView(inflatedView, R.id.rlFullScreenNotification)
        val switchFullScreenNotification =
            ViewBindings.findChildViewById<SwitchCompat>(inflatedView, R.id.switchFullScreenNotification)
                ?: throw missingView(inflatedView, R.id.switchFullScreenNotification)
        val toolbar = ViewBindings.findChildViewById<RelativeLayout>(inflatedView, R.id.toolbar)
            ?: throw missingView(inflatedView, R.id.toolbar)
        val tvFullScreen = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tv_full_screen)
            ?: throw missingView(inflatedView, R.id.tv_full_screen)
        val tvOff = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvOff)
            ?: throw missingView(inflatedView, R.id.tvOff)
        val tvOffFullScreenNotification =
            ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvOffFullScreenNotification)
                ?: throw missingView(inflatedView, R.id.tvOffFullScreenNotification)
        val tvOn = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvOn)
            ?: throw missingView(inflatedView, R.id.tvOn)
        val tvOnFullScreenNotification =
            ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvOnFullScreenNotification)
                ?: throw missingView(inflatedView, R.id.tvOnFullScreenNotification)
        val tvToolbarTitle = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tv_toolbar_title)
            ?: throw missingView(inflatedView, R.id.tv_toolbar_title)
        val tvViewSample = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tv_view_sample)
            ?: throw missingView(inflatedView, R.id.tv_view_sample)
        // Views are passed by position, so this order must match the binding's constructor, and
        // the layout root must be a ConstraintLayout or the cast fails.
        binding = MultiLayoutBinding2(
            inflatedView as ConstraintLayout, customSwitch, imvBack, layoutFullScreenNotification, layoutVoice,
            rlFullScreenNotification, switchFullScreenNotification, toolbar, tvFullScreen, tvOff,
            tvOffFullScreenNotification, tvOn, tvOnFullScreenNotification, tvToolbarTitle, tvViewSample
        )
        val view = binding.getRootLayout()
        setContentView(view)
        activity = this
        // This lookup finds the view only because setContentView has already attached the layout.
        fullScreenSwitch = findViewById(R.id.switchFullScreenNotification)
        // ViewModelProvider scopes the model to this activity, so it survives configuration
        // changes such as rotation.
        settingsViewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)
        // These two views may be absent from the binding, so each listener is set only when its
        // view exists.
        if (binding.statusText != null) binding.statusText!!.setOnClickListener(
            SettingsClickListener(
                this, 0
            )
        )
        if (binding.iconView != null) binding.iconView!!.setOnClickListener(
            SettingsClickListener(
                this, 1
            )
        )

        // With this activity as lifecycle owner, updates arrive only while it is started, and the
        // observer is dropped on destroy.
        settingsViewModel.mSettingLiveData.observe(
            this, FunctionObserver(FcmActionLambda.instanceCase24, 0)
        )

        settingsViewModel.mErrorModelLiveData.observe(
            this, FunctionObserver(
                ResultCallback(
                    this, 26
                ), 0
            )
        )

        (binding.primaryButton as SwitchCompat).isChecked =
            PrefsHelper.prefs!!.getBoolean("voice_notification", true)
        // Full-screen defaults to off when never stored, while the voice switch above defaults to
        // on.
        fullScreenSwitch?.isChecked = PrefsHelper.prefs!!.getBoolean("full_screen_notification", false)
        updateSwitchTint(fullScreenSwitch, fullScreenSwitch?.isChecked ?: null)

        // Tints follow the restored states, and listeners are attached only afterwards, so
        // restoring isChecked does not fire them.
        updateSwitchTint(binding.primaryButton as SwitchCompat, (binding.primaryButton as SwitchCompat).isChecked)
        (binding.primaryButton as CompoundButton?)?.setOnCheckedChangeListener(CheckedChangeListener(this, 3))
        // The full-screen switch reacts to clicks rather than to checked-state changes.
        fullScreenSwitch?.setOnClickListener(SettingsClickListener(this, 2))
        TaskStateStore.requestByType("isEnableNotificationPerformance")
    }

    // Builds the error thrown when a view of the layout is not found
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Colors the track yellow when isChecked is true and grey for false or null; SRC_IN replaces
     * the track color while keeping its shape and transparency.
     */
    fun updateSwitchTint(switchCompat: SwitchCompat?, isChecked: Boolean?) {
        if (isChecked == true) {
            switchCompat?.trackDrawable?.setColorFilter(
                ContextCompat.getColor(
                    this, R.color.yellow_theme
                ), PorterDuff.Mode.SRC_IN
            )
        } else {
            switchCompat?.trackDrawable?.setColorFilter(
                ContextCompat.getColor(
                    this, R.color.text_grey
                ), PorterDuff.Mode.SRC_IN
            )
        }
    }

    override fun onLogoutRequested() {
    }

    /**
     * Finishes through the activity field, which holds this once onCreate has run.
     */
    override fun okClicked() {
        activity?.finish()
    }

    /**
     * For example, true gives a yellow track, stores true and sends "on", while false gives grey,
     * stores false and sends "off".
     */
    fun setFullScreenNotification(isEnabled: Boolean) {
        updateSwitchTint(fullScreenSwitch, isEnabled)
        PrefsHelper.editor?.putBoolean("full_screen_notification", isEnabled)
        // commit writes synchronously, so the read just below sees the new value; the value sent
        // comes from the stored preference, not directly from isEnabled.
        PrefsHelper.editor?.commit()
        settingsViewModel.saveSettingsNotifications(
            if ((PrefsHelper.prefs!!.getBoolean(
                    "full_screen_notification", false
                ))
            ) "on"
            else "off",
        )
    }
}
