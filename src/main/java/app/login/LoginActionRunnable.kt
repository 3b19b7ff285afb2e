package app.login

import android.os.Bundle

/**
 * The login screen's actions that need a location first: kind 0 opens the forgotten-password flow,
 * kind 1 the first-time sign-up, both on LoginCreatePasswordFragment in the login container, with
 * the coordinates that its confirm requests carry.
 */
class LoginActionRunnable(private val fragment: LoginCredentialsFragment, private val kind: Int) : Runnable {

    override fun run() {
        val args = Bundle()
        args.putInt(
            LoginCreatePasswordFragment.WHICH_FRAGMENT_TO_LOAD,
            if (kind == 0) LoginCreatePasswordFragment.LOGIN_FORGET_PASSWORD else LoginCreatePasswordFragment.LOGIN_SIGN_UP
        )
        args.putString("latitude", fragment.latitudeString ?: "")
        args.putString("longitude", fragment.longitudeString ?: "")
        val next = LoginCreatePasswordFragment()
        next.arguments = args
        val tag = next.javaClass.simpleName
        fragment.parentFragmentManager.beginTransaction()
            .replace(com.pridelor.merchant.R.id.frag_container_login, next, tag)
            .addToBackStack(tag)
            .commit()
    }
}
