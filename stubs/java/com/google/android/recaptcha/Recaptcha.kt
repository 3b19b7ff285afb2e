package com.google.android.recaptcha

import android.app.Application
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/**
 * STAND-IN for Google reCAPTCHA Enterprise for Android (com.google.android.recaptcha:recaptcha), an anti-abuse
 * service that no registry here serves: the client is made locally, and each token request gets a fresh token
 * for the site key and action, which the server stand-in takes as the assessment's pass.
 */
object Recaptcha {
    @JvmStatic
    fun getTasksClient(application: Application, siteKey: String): Task<RecaptchaTasksClient> =
        Tasks.forResult(object : RecaptchaTasksClient {
            override fun executeTask(action: RecaptchaAction): Task<String> =
                Tasks.forResult("$siteKey.${action.action}.${UUID.randomUUID()}")
        })
}
