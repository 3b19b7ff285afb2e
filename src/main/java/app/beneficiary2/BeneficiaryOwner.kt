package app.beneficiary2

/** The add-beneficiary screen as the owner of its save-for-later dialog's buttons. */
class BeneficiaryOwner(@JvmField val fragment: AddBeneficiaryFragment)
