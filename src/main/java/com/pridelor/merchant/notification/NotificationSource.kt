/*
 * Push origin labels; the message service chooses only FCM or NETCORE.
 */
package com.pridelor.merchant.notification

enum class NotificationSource {
    FCM, NETCORE, STOMP
}
