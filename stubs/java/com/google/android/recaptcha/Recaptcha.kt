package com.google.android.recaptcha

import android.app.Application
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * STAND-IN for Google reCAPTCHA Enterprise for Android (com.google.android.recaptcha:recaptcha), an anti-abuse
 * service that no registry here serves: the client is made locally, and every token request fails, since
 * there is no reCAPTCHA service here.
 */
object Recaptcha {
    @JvmStatic
    fun getTasksClient(application: Application, siteKey: String): Task<RecaptchaTasksClient> =
        Tasks.forResult(object : RecaptchaTasksClient {
            override fun executeTask(action: RecaptchaAction): Task<String> =
                Tasks.forException(IllegalStateException("No reCAPTCHA service here: no token for ${action.action}"))
        })
}
