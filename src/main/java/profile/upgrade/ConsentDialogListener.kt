package profile.upgrade

import com.pridelor.merchant.feature.profile.upgradeprofile.ui.UpgradeProfileActivity

/**
 * Hands the consent dialog the upgrade screen it was opened from; once all consents are given the
 * dialog starts the settlement upgrade onboarding from that screen.
 */
class ConsentDialogListener(val activity: UpgradeProfileActivity)
