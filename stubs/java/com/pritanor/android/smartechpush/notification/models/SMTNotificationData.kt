package com.pritanor.android.smartechpush.notification.models

/**
 * STAND-IN for the Smartech push SDK's notification payload (not served by any registry here): the
 * app only names its type when it reads the payload back from an intent's extras.
 */
class SMTNotificationData
