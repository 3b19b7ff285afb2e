/*
 * Acts as a factory function that returns a new KycObserver on every call.
 */
package app.onboarding2

object BeneficiaryObserver : () -> KycObserver {
    override fun invoke(): KycObserver = KycObserver()
}
