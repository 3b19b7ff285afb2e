package com.pridelor.merchant.notification

/** A STOMP push message under the data key "payload": its body is the notification's JSON. */
class ApiResponse(val body: String)
