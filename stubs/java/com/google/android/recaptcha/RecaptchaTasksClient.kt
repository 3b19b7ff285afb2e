package com.google.android.recaptcha

import com.google.android.gms.tasks.Task

/**
 * STAND-IN for reCAPTCHA Enterprise's client (see Recaptcha): asks for a token for an action.
 */
interface RecaptchaTasksClient {
    fun executeTask(action: RecaptchaAction): Task<String>
}
