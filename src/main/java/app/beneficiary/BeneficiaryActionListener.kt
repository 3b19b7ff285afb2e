package app.beneficiary

/** The screen a BeneficiaryAdapter reports its rows' taps to (BeneficiaryListFragment). */
interface BeneficiaryActionListener
