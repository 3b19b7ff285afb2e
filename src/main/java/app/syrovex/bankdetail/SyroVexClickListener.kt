package app.syrovex.bankdetail

import com.ralbevex.syrovex.ui.SyroVexBankDetailFragment

/**
 * Hands the consent dialog the re-KYC bank detail screen it was opened from ("close_create"); once
 * all consents are given the dialog passes them back to that screen.
 */
class SyroVexClickListener(val fragment: SyroVexBankDetailFragment)
